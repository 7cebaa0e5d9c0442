/*
 * Dialog button handler that clears the editor's busy state and notifies the cancel callback if
 * one is set. It then hides the bottom area, dismisses the dialog, and ends scrolling through the
 * editor's scroll callback.
 */
package app.collage.ui;

import android.content.DialogInterface;

import com.dordavia.demo.VideoEditAloneActivity;

public class ConfirmExitListener implements DialogInterface.OnClickListener {
    public final PreviewEditor owner;

    public ConfirmExitListener(PreviewEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.setBusy(false);
        VideoEditAloneActivity.Callback cb = owner.listener;
        if (null != cb) {
            cb.onCancel();
        }
        owner.setBottomVisible(false);
        dialog.dismiss();
        owner.scrollCallback.onScrollEnd();
    }
}

/*
 * Handles the Cancel button of the loading dialog: it closes the dialog, shows the reload layout
 * again and cancels the running song-list task.
 */
package app.music;

import android.content.DialogInterface;
import android.view.View;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final OnlineMusicFragment host;

    public CancelClickListener(OnlineMusicFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.progressDialog.dismiss();
        host.reloadLayout.setVisibility(View.VISIBLE);
        host.loadTask.cancel(true);
    }
}

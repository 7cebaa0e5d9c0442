/*
 * Dialog button handler that cancels the dialog and then finishes the Splash_Activity passed to
 * its constructor, closing that screen.
 */
package app.gallery.ui;

import android.content.DialogInterface;

import com.ralviria.slideshowmaker.zimi.Splash_Activity;

public class ExitDialogListener implements DialogInterface.OnClickListener {

    public final Splash_Activity activity;

    public ExitDialogListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}

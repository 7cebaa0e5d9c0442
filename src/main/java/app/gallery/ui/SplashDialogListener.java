/*
 * Handles a dialog button for Splash_Activity: the dialog is dismissed first, then storage
 * permission is requested only when Splash_Activity.hasStoragePermission returns false for the
 * activity.
 */
package app.gallery.ui;

import android.content.DialogInterface;

import com.ralviria.slideshowmaker.zimi.Splash_Activity;

public class SplashDialogListener implements DialogInterface.OnClickListener {

    public final Splash_Activity activity;

    public SplashDialogListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!Splash_Activity.hasStoragePermission(activity)) {
            activity.requestStoragePermission();
        }
    }
}

package app.gallery.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralviria.slideshowmaker.zimi.Splash_Activity;

/**
 * "Take Me To SETTINGS": opens this app's settings page, for a result that the splash checks
 * under PERMISSION_REQUEST_CODE.
 */
public class OpenSettingsListener implements DialogInterface.OnClickListener {

    public final Splash_Activity activity;

    public OpenSettingsListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first so it is gone when the user comes back.
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's own page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The request code lets the splash recognise the return from settings.
        activity.startActivityForResult(intent, Splash_Activity.PERMISSION_REQUEST_CODE);
    }
}

/*
 * Dialog button handler that asks the system to grant WRITE_EXTERNAL_STORAGE to the activity. The
 * user's answer comes back to the activity's onRequestPermissionsResult under request code 123,
 * not to this listener.
 */
package app.gallery.ui;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.ralviria.slideshowmaker.zimi.MyCreationActivity;

/** Requests the storage permission. */
public class StoragePermissionListener implements DialogInterface.OnClickListener {
    public final MyCreationActivity activity;
    public StoragePermissionListener(MyCreationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                123);
    }
}

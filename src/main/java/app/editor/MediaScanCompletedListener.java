package app.editor;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.dordavia.Template_DetailActivity;

/**
 * OnScanCompletedListener for media scanner.
 */
public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Template_DetailActivity activity;

    public MediaScanCompletedListener(Template_DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Only logs the path. The uri argument is null when the scan failed, and it is not read
        // here.
        Log.i("vvvv..%%%%....", "Finished scanning " + path);
    }
}

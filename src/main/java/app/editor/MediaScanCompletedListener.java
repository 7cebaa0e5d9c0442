/*
 * Media scanner callback that only writes an info log naming each scanned path when the scan
 * finishes; it reads neither the stored context nor the uri.
 */
package app.editor;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * OnScanCompletedListener for media scanner.
 */
public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Context context;

    public MediaScanCompletedListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("vvvv..%%%%....", "Finished scanning " + path);
    }
}

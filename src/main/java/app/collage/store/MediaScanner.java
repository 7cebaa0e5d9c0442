package app.collage.store;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Hands downloaded files to the platform's media scanner, so that the device's library lists them. */
public class MediaScanner {
    private static final MediaScanner instance = new MediaScanner();

    private Context context;

    public static MediaScanner getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept, so this singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public void scan(String path) {
        // Before init, scans are skipped without notice.
        if (context != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }
}

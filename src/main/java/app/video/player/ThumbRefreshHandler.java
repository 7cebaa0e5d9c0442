package app.video.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dordavia.ui.VideoThumbNailView;

/** Redraws the thumbnail strip on the main thread when a thumbnail is ready (message 10). */
public class ThumbRefreshHandler extends Handler {
    public final VideoThumbNailView view;

    public ThumbRefreshHandler(VideoThumbNailView view) {
        // Bound to the main looper, so invalidate() runs on the UI thread whatever thread sends
        // message 10.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what == 10) {
            view.invalidate();
        }
    }
}

package app.editor;

import com.dordavia.VideoEditActivity;

import app.editor.util.FrameLookup;

/**
 * Stores the current view size for later lookups.
 */
public class VideoEditSizeRunnable implements Runnable {
    public final VideoEditActivity activity;

    public VideoEditSizeRunnable(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getWidth and getHeight return 0 before t0 is laid out, so FrameLookup would then hold
        // zeros.
        double width = activity.t0.getWidth();
        double height = activity.t0.getHeight();
        FrameLookup.width = width;
        FrameLookup.height = height;
    }
}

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
        // getWidth and getHeight return 0 before previewFrame is laid out, so FrameLookup would then hold
        // zeros.
        double width = activity.previewFrame.getWidth();
        double height = activity.previewFrame.getHeight();
        FrameLookup.width = width;
        FrameLookup.height = height;
    }
}

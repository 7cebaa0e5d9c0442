package app.video.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

/** A thumbnail of the timeline at a time (ms) with its bitmap, null until it is made. */
public class CachedThumb extends ThumbFrame {
    /**
     * Stays null until the thumbnail is made; check it before drawing.
     */
    public Bitmap bitmap;

    public CachedThumb(int time, Rect src, Rect dest, boolean leftEdge, boolean rightEdge) {
        super(time, src, dest, leftEdge, rightEdge);
    }
}

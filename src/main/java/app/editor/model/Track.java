package app.editor.model;

import android.graphics.PointF;

/**
 * A caption's track: where its captions sit on the preview, and for a font or style track whether it
 * is ready and how long after saving its delayed task runs.
 */
public class Track {
    public final int id;
    public PointF point;
    /**
     * New tracks start ready and not delayed.
     */
    public boolean available = true;
    public boolean delayed;
    public int delay;

    public Track(int id, PointF point) {
        this.id = id;
        this.point = point;
    }
}

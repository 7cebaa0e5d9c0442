package app.video.model;

import android.graphics.Rect;

/** One thumbnail drawn in a timeline segment: its time (ms), the part of the bitmap and where it goes. */
public class ThumbFrame {
    public int time;
    /**
     * src is the part of the bitmap drawn, dest is where it goes on the strip.
     */
    public Rect src;
    public Rect dest;
    /** Cut at its left or right edge. */
    public boolean leftEdge;
    /**
     * The edge flags mark a thumbnail cut at a segment's border.
     */
    public boolean rightEdge;

    public ThumbFrame(int time, Rect src, Rect dest, boolean leftEdge, boolean rightEdge) {
        this.time = time;
        this.src = src;
        this.dest = dest;
        this.leftEdge = leftEdge;
        this.rightEdge = rightEdge;
    }
}

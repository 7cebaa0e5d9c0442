package app.video.model;

/** A mark on the timeline at a time (ms). */
public class ThumbMarker {
    /**
     * In ms; 0 until set.
     */
    public int time;
}

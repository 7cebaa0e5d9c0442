package app.video.model;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * A part of a split clip: its times on the timeline and in the source (ms), its thumbnails and
 * where it is drawn.
 */
public class ThumbSegment {
    public int startTime;
    public int endTime;
    public int sourceStart;
    public int sourceEnd;
    /**
     * Starts empty. bounds stays null until it is set.
     */
    public ArrayList<ThumbFrame> frames = new ArrayList<>();
    public Rect bounds;

    public int getDuration() {
        // The timeline length; the source span is sourceEnd - sourceStart.
        return endTime - startTime;
    }
}

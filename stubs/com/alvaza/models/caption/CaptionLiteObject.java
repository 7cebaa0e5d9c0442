package com.alvaza.models.caption;

/**
 * Stand-in for the video engine SDK's CaptionLiteObject (the renderer is not rebuilt): a picture
 * caption, the image file shown over the video between two timeline times (s).
 */
public class CaptionLiteObject {
    public final String path;
    public float timelineStart;
    public float timelineEnd;

    public CaptionLiteObject(String path) {
        this.path = path;
    }

    public void setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
    }
}

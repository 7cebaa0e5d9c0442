package app.editor.model;

import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.caption.CaptionLiteObject;

/**
 * A watermark on the timeline: the area it covers, the picture it shows and its span (ms).
 */
public class WatermarkClip {
    public DewatermarkObject dewatermarkObject;
    public CaptionLiteObject media;
    public int startTime;
    public int endTime;

    public WatermarkClip() {
    }

    public WatermarkClip(WatermarkClip clip) {
        // Shallow copy: the area and the picture are shared with the source clip.
        dewatermarkObject = clip.dewatermarkObject;
        media = clip.media;
        startTime = clip.startTime;
        endTime = clip.endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    /** @param keepArea whether the covered area stays as it is (else it is dropped). */
    public void setEnd(int end, boolean keepArea) {
        endTime = end;
        // Dropping the area leaves the picture and the start time untouched.
        if (!keepArea) {
            dewatermarkObject = null;
        }
    }
}

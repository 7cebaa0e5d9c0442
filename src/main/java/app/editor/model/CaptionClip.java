package app.editor.model;

import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;

/**
 * A caption on the timeline: its caption object, the picture it is drawn from, and its span (ms).
 */
public class CaptionClip {
    public CaptionObject caption;
    public CaptionLiteObject media;
    public int startTime;
    public int endTime;

    public CaptionClip() {
    }

    public CaptionClip(CaptionClip clip) {
        caption = clip.caption;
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

    public void setEnd(int end) {
        endTime = end;
    }
}

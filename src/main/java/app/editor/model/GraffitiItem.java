package app.editor.model;

import com.alvaza.models.caption.CaptionLiteObject;

import app.editor.util.TimeUtils;

/**
 * A graffiti drawing: the PNG it was saved to, shown as a picture caption over a span (ms).
 */
public class GraffitiItem {
    private static int lastId;
    /**
     * Ids count up from 1 over every item made in the process, from a static counter.
     */
    public final int id = ++lastId;
    public int startTime;
    public int endTime;
    public String imagePath;
    public CaptionLiteObject caption;

    public GraffitiItem(int start, int end) {
        startTime = start;
        endTime = end;
    }

    /**
     * Once the caption is built it takes the new end, in seconds. Before buildCaption it is null
     * and only the field changes.
     */
    public void setEndTime(int end) {
        endTime = end;
        if (caption != null) {
            caption.setTimelineRange(TimeUtils.toSeconds(startTime), TimeUtils.toSeconds(endTime));
        }
    }

    /**
     * imagePath must be set first, and the span is given to the caption in seconds.
     */
    public void buildCaption() {
        caption = new CaptionLiteObject(imagePath);
        caption.setTimelineRange(TimeUtils.toSeconds(startTime), TimeUtils.toSeconds(endTime));
    }
}

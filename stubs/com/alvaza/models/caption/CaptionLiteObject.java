package com.alvaza.models.caption;

import java.io.File;

/**
 * Stand-in for the video engine SDK's CaptionLiteObject: a picture (a file) that the renderer (not
 * rebuilt) lays over the video between two timeline times (s).
 */
public class CaptionLiteObject {
    public final String path;
    public float timelineStart;
    public float timelineEnd;

    public CaptionLiteObject(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
    }

    /**
     * Moves the picture into the folder (a draft's) and hands back the caption at its new place.
     *
     * @return the moved caption, or null when the file cannot be moved.
     */
    public CaptionLiteObject moveToDraft(String dir) {
        File target = new File(dir, new File(path).getName());
        if (!new File(path).renameTo(target)) {
            return null;
        }
        CaptionLiteObject moved = new CaptionLiteObject(target.getAbsolutePath());
        moved.setTimelineRange(timelineStart, timelineEnd);
        return moved;
    }
}

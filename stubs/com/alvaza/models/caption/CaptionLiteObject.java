package com.alvaza.models.caption;

import java.io.File;

/**
 * Stand-in for the video engine SDK's CaptionLiteObject: a picture (a file) that the renderer (not
 * rebuilt) lays over the video.
 */
public class CaptionLiteObject {
    public final String path;

    public CaptionLiteObject(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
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
        return new CaptionLiteObject(target.getAbsolutePath());
    }
}

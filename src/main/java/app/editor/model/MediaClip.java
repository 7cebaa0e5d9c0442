package app.editor.model;

import com.alvaza.models.MediaObject;

/**
 * A picture or video laid over the main video (a collage), with the file it comes from.
 */
public class MediaClip {
    public MediaObject mediaObject;
    public String path;

    public MediaClip(MediaObject mediaObject, String path) {
        this.mediaObject = mediaObject;
        this.path = path;
    }

    /** Keeps only the part of it shown on the timeline from..to (s). */
    public void trim(float from, float to) {
        mediaObject = mediaObject.clone();
        mediaObject.setTimelineRange(from, to);
    }
}

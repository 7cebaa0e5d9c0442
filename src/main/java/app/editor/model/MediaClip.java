package app.editor.model;

import com.alvaza.models.MediaObject;

import app.editor.util.TimeUtils;
import app.video.player.MediaItem;

/**
 * A picture or video laid over the main video (a collage), with the file it comes from and its span
 * on the collage panel's timeline (ms).
 */
public class MediaClip {
    public MediaObject mediaObject;
    public String path;
    public MediaItem media;

    public MediaClip(MediaObject mediaObject, String path) {
        this.mediaObject = mediaObject;
        this.path = path;
    }

    public MediaClip(MediaObject mediaObject, String path, MediaItem media) {
        this(mediaObject, path);
        this.media = media;
    }

    /** Keeps only the part of it shown on the timeline from..to (s). */
    public void trim(float from, float to) {
        // Works on a clone, so a MediaObject this clip shared with others keeps its old range.
        mediaObject = mediaObject.clone();
        mediaObject.setTimelineRange(from, to);
        if (media != null) {
            // The player item keeps rounded ms: 1.5 s gives 1500 ms.
            media.start = TimeUtils.toMillis(from);
            media.end = TimeUtils.toMillis(to);
        }
    }
}

package app.editor.model;

import com.alvaza.models.MediaObject;

import app.editor.util.TimeUtils;
import app.video.player.MediaItem;

/**
 * A photo or video placed over the main video (a collage item): the engine's media object, its
 * file, and its span on the timeline (ms).
 */
public class MediaClip {
    public MediaObject mediaObject;
    public String path;
    public MediaItem media;

    public MediaClip(MediaObject mediaObject, String path, MediaItem media) {
        this.mediaObject = mediaObject;
        this.path = path;
        this.media = media;
    }

    /** Keeps the part of the clip between the two timeline times (s). */
    public void trim(float from, float to) {
        mediaObject.setTimelineRange(from, to);
        media.start = TimeUtils.toTimelineValue(from);
        media.end = TimeUtils.toTimelineValue(to);
    }
}

package app.editor.model;

import com.alvaza.models.caption.CaptionLiteObject;

/**
 * A sticker on the timeline: the picture shown over its span (ms).
 */
public class StickerClip {
    public CaptionLiteObject media;
    public int startTime;
    public int endTime;

    public StickerClip() {
    }

    /**
     * Shallow copy: both clips share the same caption object.
     */
    public StickerClip(StickerClip clip) {
        media = clip.media;
        startTime = clip.startTime;
        endTime = clip.endTime;
    }

    /** Moves its picture into the draft's folder; a picture that cannot be moved stays. */
    public void moveToDraft(String dir) {
        if (media != null) {
            // A null result means the picture could not be moved, so the old one is kept.
            CaptionLiteObject moved = media.moveToDraft(dir);
            if (moved != null) {
                media = moved;
            }
        }
    }

    public void release() {
        // Only drops the reference, leaving the start and end times as they are.
        media = null;
    }
}

package com.alvaza.internal.editor.modal;

/**
 * Stand-in for the video engine SDK's internal media object: a media file that the engine's editor
 * plays (see EnhanceVideoEditor).
 */
public class MediaObject {
    private final String mediaPath;

    public MediaObject(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    /**
     * Lets go of what the engine holds for this media (nothing in this stand-in).
     */
    public void recycle() {
    }
}

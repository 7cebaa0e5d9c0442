package com.alvaza.models.caption;

/**
 * Stand-in for the video engine SDK's CaptionObject: a text caption that the renderer (not rebuilt)
 * draws over the video.
 */
public class CaptionObject {
    /**
     * Lets go of what the renderer holds for it (nothing in this stand-in).
     */
    public void recycle() {
    }
}

package com.alvaza.models;

/**
 * Stand-in for the video engine SDK's DewatermarkObject: an area of the video that the renderer (not
 * rebuilt) covers, in one of its kinds.
 */
public class DewatermarkObject {
    public enum Type {
        mosaic,
        blur
    }

    /**
     * Lets go of what the renderer holds for it (nothing in this stand-in).
     */
    public void recycle() {
    }
}

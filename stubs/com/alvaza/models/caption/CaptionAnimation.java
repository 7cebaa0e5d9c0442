package com.alvaza.models.caption;

/**
 * Stand-in for the video engine SDK's CaptionAnimation (the renderer is not rebuilt): a caption's
 * entrance animation, named by its kind, over a display rect.
 */
public class CaptionAnimation {
    public final int kind;

    public CaptionAnimation(int kind) {
        this.kind = kind;
    }
}

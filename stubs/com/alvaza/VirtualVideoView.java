package com.alvaza;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the video engine SDK's VirtualVideoView, the view the renderer (not rebuilt) draws a
 * VirtualVideo into.
 */
public class VirtualVideoView extends FrameLayout {
    public VirtualVideoView(Context context) {
        super(context);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

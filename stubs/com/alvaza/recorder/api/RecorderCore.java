package com.alvaza.recorder.api;

import android.content.Context;

/**
 * Stand-in for the video engine SDK's RecorderCore (its camera recorder, not rebuilt): there is
 * nothing to start.
 */
public final class RecorderCore {
    private RecorderCore() {
    }

    public static void setDebugable(boolean enable) {
    }

    public static void initialize(Context context, String appKey, String appSecret, String channel,
                                  String dir, boolean enable) {
    }
}

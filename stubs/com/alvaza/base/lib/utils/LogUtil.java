package com.alvaza.base.lib.utils;

import android.util.Log;

/**
 * Stand-in for the video engine SDK's LogUtil: the engine's log, under one tag, with debug lines
 * only when enabled.
 */
public final class LogUtil {
    private static String tag = "LogUtil";
    private static boolean debug;

    private LogUtil() {
    }

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        Log.e(tag, msg);
    }
}

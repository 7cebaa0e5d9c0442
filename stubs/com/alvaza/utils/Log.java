package com.alvaza.utils;

/**
 * Stand-in for the video engine SDK's Log: hands on to the platform's log.
 */
public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}

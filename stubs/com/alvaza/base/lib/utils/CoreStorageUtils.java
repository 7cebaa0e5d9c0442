package com.alvaza.base.lib.utils;

import android.os.Environment;

/**
 * Stand-in for the video engine SDK's CoreStorageUtils: whether shared storage can be used.
 */
public final class CoreStorageUtils {
    private CoreStorageUtils() {
    }

    /**
     * @param requireWriteAccess whether it must also be writable.
     */
    public static boolean isAvailable(boolean requireWriteAccess) {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state)
                || !requireWriteAccess && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }
}

package com.alvaza.utils;

import android.graphics.Rect;

import com.alvaza.utils.internal.WorkspaceUtils;

/**
 * Stand-in for the video engine SDK's MiscUtils: the workspace's AE folder and the marks of the
 * unpacked packages cached there, handed on to WorkspaceUtils; fitting a size into a box.
 */
public final class MiscUtils {
    private MiscUtils() {
    }

    public static String getAEPath() {
        return WorkspaceUtils.getAEDir();
    }

    /**
     * @return whether the cached folder of that name is still the one that was unpacked.
     */
    public static boolean enableMVDir(String name, long lastModified) {
        return WorkspaceUtils.isCacheValid(name, lastModified);
    }

    /**
     * Marks the cached folder of that name as unpacked now.
     */
    public static void setMVDirModifi(String name) {
        WorkspaceUtils.markCached(name);
    }

    /**
     * Sets out to width x height scaled, at its aspect ratio, so that its longer side is max
     * (empty when either side is 0).
     */
    public static void fixZoomTarget(int width, int height, Rect out, int max) {
        if (width <= 0 || height <= 0) {
            out.set(0, 0, 0, 0);
        } else if (width >= height) {
            out.set(0, 0, max, Math.round((float) max * height / width));
        } else {
            out.set(0, 0, Math.round((float) max * width / height), max);
        }
    }
}

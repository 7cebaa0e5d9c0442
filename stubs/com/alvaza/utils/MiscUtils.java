package com.alvaza.utils;

import com.alvaza.utils.internal.WorkspaceUtils;

/**
 * Stand-in for the video engine SDK's MiscUtils: the workspace's AE folder and the marks of the
 * unpacked packages cached there, handed on to WorkspaceUtils.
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
}

package com.alvaza.utils.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;

/**
 * Stand-in for the video engine SDK's WorkspaceUtils: the workspace folders that AlvaZa.initialize
 * sets up, and the marks that tell whether an unpacked MV/AE folder is still the one that was
 * unpacked (a folder is valid while it was not modified after it was marked).
 */
public final class WorkspaceUtils {
    private static final String PREFS = "alvaza_workspace_cache";
    private static File workspace;
    private static SharedPreferences marks;

    private WorkspaceUtils() {
    }

    /**
     * Sets up the workspace in the given folder, or in the app's files folder when it is empty.
     */
    public static void init(Context context, String workSpace, File pluginKitDir) {
        workspace = TextUtils.isEmpty(workSpace) ? new File(context.getFilesDir(), "alvaza") : new File(workSpace);
        marks = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (String dir : new String[]{"", "MV", "AE", "Recorder", "Temp"}) {
            new File(workspace, dir).mkdirs();
        }
    }

    public static String getWorkspace() {
        return workspace.getAbsolutePath();
    }

    public static String getMVDir() {
        return new File(workspace, "MV").getAbsolutePath();
    }

    public static String getAEDir() {
        return new File(workspace, "AE").getAbsolutePath();
    }

    public static String getRecorderDir() {
        return new File(workspace, "Recorder").getAbsolutePath();
    }

    public static String getTempDir() {
        return new File(workspace, "Temp").getAbsolutePath();
    }

    /**
     * Marks the cache folder of that name as unpacked now.
     */
    public static void markCached(String name) {
        marks.edit().putLong(name, System.currentTimeMillis()).apply();
    }

    /**
     * @return whether the folder of that name was marked and not modified since.
     */
    public static boolean isCacheValid(String name, long lastModified) {
        return marks != null && marks.contains(name) && lastModified <= marks.getLong(name, 0);
    }

    /**
     * Empties the workspace's temporary folder.
     */
    public static void recycle() {
        File temp = new File(getTempDir());
        FileUtils.deleteAll(temp);
        temp.mkdirs();
    }
}

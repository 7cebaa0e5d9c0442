package com.alvaza.base.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the video engine SDK's FileUtils: file checks, reading, copying, deleting, and
 * unzipping through zip4j.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteAll(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    public static void deleteAll(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteAll(new File(path));
        }
    }

    /**
     * @return the file's text (UTF-8), or null when it cannot be read.
     */
    public static String readTxtFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Unzips an archive into a folder (made when missing).
     *
     * @return the folder's path, or null when the archive cannot be unzipped.
     */
    public static String unzip(String zipPath, String dirPath) {
        try {
            new ZipFile(zipPath).extractAll(dirPath);
            return dirPath;
        } catch (ZipException e) {
            LogUtil.e("unzip " + zipPath + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * @return the app's external files folder of that type (made when missing), or the internal
     * one when no external storage is mounted.
     */
    public static File getExternalFilesDirEx(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * Copies a file, or a folder with the files that the filter accepts (all with a null filter).
     *
     * @return whether everything was copied.
     */
    public static boolean syncCopyFile(File src, File dst, FileFilter filter) {
        try {
            if (src.isDirectory()) {
                dst.mkdirs();
                File[] children = filter != null ? src.listFiles(filter) : src.listFiles();
                boolean ok = children != null;
                for (int i = 0; ok && i < children.length; i++) {
                    ok = syncCopyFile(children[i], new File(dst, children[i].getName()), filter);
                }
                return ok;
            }
            File parent = dst.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            LogUtil.e("copy " + src + ": " + e.getMessage());
            return false;
        }
    }
}

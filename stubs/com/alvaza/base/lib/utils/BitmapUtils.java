package com.alvaza.base.lib.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the video engine SDK's BitmapUtils: writes a bitmap to a file, as PNG or JPEG.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static void saveBitmapToFile(Bitmap bitmap, boolean png, int quality, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}

package com.alvaza.base.cache;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the video engine SDK's GalleryImageFetcher: holds the thumbnail size, the loading image,
 * the cache settings and the pause and exit flags that the pickers set (the grids themselves load their
 * thumbnails through Glide).
 */
public class GalleryImageFetcher {
    public final int width;
    public final int height;
    public Bitmap loadingImage;
    public ImageCache.ImageCacheParams cacheParams;
    public boolean pauseWork;
    public boolean exitTasksEarly;

    public GalleryImageFetcher(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setLoadingImage(Bitmap bitmap) {
        loadingImage = bitmap;
    }

    public void addImageCache(Context context, ImageCache.ImageCacheParams params) {
        cacheParams = params;
    }

    public void setPauseWork(boolean pause) {
        pauseWork = pause;
    }

    public void setExitTasksEarly(boolean exit) {
        exitTasksEarly = exit;
    }

    public void flushCache() {
    }

    /** Drops the cache settings. */
    public void cleanUpCache() {
        cacheParams = null;
    }
}

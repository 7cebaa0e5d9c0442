package com.alvaza.base.cache;

import android.content.Context;

/**
 * Stand-in for the video engine SDK's ImageCache: here only its settings, which a GalleryImageFetcher
 * takes (the app's grids load their thumbnails through Glide).
 */
public class ImageCache {

    /** A cache's name and its share of the app's memory. */
    public static class ImageCacheParams {
        public final String name;
        public float memCacheSizePercent;

        public ImageCacheParams(Context context, String name) {
            this.name = name;
        }

        public void setMemCacheSizePercent(float percent) {
            memCacheSizePercent = percent;
        }
    }
}

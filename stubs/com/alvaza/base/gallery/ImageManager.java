package com.alvaza.base.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the video engine SDK's ImageManager: lists the device's pictures or videos, all or one
 * bucket's, through the platform's media store.
 */
public final class ImageManager {
    private ImageManager() {
    }

    /**
     * What to list: pictures or videos, whether storage can be read, newest or oldest first, and
     * one bucket (all with a null id).
     */
    public static class ImageListParam {
        public final boolean video;
        public final boolean storageAvailable;
        public final boolean newestFirst;
        public String mBucketId;

        public ImageListParam(boolean video, boolean storageAvailable, boolean newestFirst) {
            this.video = video;
            this.storageAvailable = storageAvailable;
            this.newestFirst = newestFirst;
        }
    }

    public static ImageListParam allPhotos(boolean storageAvailable) {
        return allPhotos(storageAvailable, true);
    }

    public static ImageListParam allPhotos(boolean storageAvailable, boolean newestFirst) {
        return new ImageListParam(false, storageAvailable, newestFirst);
    }

    public static ImageListParam allVideos(boolean storageAvailable, boolean newestFirst) {
        return new ImageListParam(true, storageAvailable, newestFirst);
    }

    /**
     * @return the media the parameters ask for; empty when storage cannot be read.
     */
    public static IImageList makeImageList(ContentResolver resolver, ImageListParam param) {
        MediaList list = new MediaList();
        if (!param.storageAvailable) {
            return list;
        }
        Uri uri = param.video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        List<String> columns = new ArrayList<>();
        columns.add(MediaStore.MediaColumns._ID);
        columns.add(MediaStore.MediaColumns.DATA);
        columns.add(MediaStore.MediaColumns.BUCKET_ID);
        columns.add(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
        columns.add(MediaStore.MediaColumns.DATE_TAKEN);
        if (param.video) {
            columns.add(MediaStore.MediaColumns.DURATION);
        }
        String selection = param.mBucketId != null ? MediaStore.MediaColumns.BUCKET_ID + " = ?" : null;
        String[] args = param.mBucketId != null ? new String[]{param.mBucketId} : null;
        String order = MediaStore.MediaColumns.DATE_MODIFIED + (param.newestFirst ? " DESC" : " ASC");
        try (Cursor c = resolver.query(uri, columns.toArray(new String[0]), selection, args, order)) {
            while (c != null && c.moveToNext()) {
                Item item = new Item(c.getLong(0), c.getString(1), c.getLong(4), param.video ? c.getLong(5) : 0);
                list.items.add(item);
                list.buckets.put(c.getString(2), c.getString(3));
                if (item.path != null && item.path.contains("/DCIM/")) {
                    list.dcimBuckets.put(c.getString(2), c.getString(3));
                }
            }
        }
        return list;
    }

    private static class Item implements IVideo {
        final long id;
        final String path;
        final long dateTaken;
        final long duration;

        Item(long id, String path, long dateTaken, long duration) {
            this.id = id;
            this.path = path;
            this.dateTaken = dateTaken;
            this.duration = duration;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public String getDataPath() {
            return path;
        }

        @Override
        public boolean isValid() {
            return path != null && new File(path).isFile();
        }

        @Override
        public long getDateTaken() {
            return dateTaken;
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }

    private static class MediaList implements IImageList {
        final List<Item> items = new ArrayList<>();
        final HashMap<String, String> buckets = new HashMap<>();
        final HashMap<String, String> dcimBuckets = new HashMap<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public IImage getImageAt(int index) {
            return items.get(index);
        }

        @Override
        public HashMap<String, String> getBucketIds() {
            return buckets;
        }

        @Override
        public HashMap<String, String> getDCIMBucketIds() {
            return dcimBuckets;
        }

        @Override
        public void close() {
            items.clear();
        }
    }
}

package com.ralviria.slideshowmaker.zimi;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's media store in a test: a provider for the "media" authority over an in-memory table per
 * kind, and real files that it lists. {@link #fill()} makes two buckets: DCIM/Camera (two pictures, two
 * videos) and Pictures/Trips (two pictures, one video).
 */
public final class TestMedia {
    private static long clock = 1_600_000_000_000L;

    private TestMedia() {
    }

    /** Installs an empty media store, on mounted shared storage. */
    public static void install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Provider.db = null;
        Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
    }

    /** Installs the media store with the two buckets; returns their files in the order they were added. */
    public static File[] fill() throws IOException {
        install();
        return new File[]{
                picture("DCIM/Camera", "beach.jpg", 640, 480, Color.BLUE),
                picture("DCIM/Camera", "sunset.png", 300, 500, Color.RED),
                video("DCIM/Camera", "walk.mp4", 4000),
                video("DCIM/Camera", "wave.mp4", 6500),
                picture("Pictures/Trips", "hill.jpg", 800, 600, Color.GREEN),
                picture("Pictures/Trips", "lake.png", 200, 200, Color.YELLOW),
                video("Pictures/Trips", "boat.mp4", 3000),
        };
    }

    /** A real JPEG or PNG (by its name) of one colour, listed in its folder's bucket. */
    public static File picture(String folder, String name, int width, int height, int color) throws IOException {
        File file = file(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, 0);
        return file;
    }

    /** A file under an .mp4 name, listed with its length; the metadata reader answers that length and a size. */
    public static File video(String folder, String name, long durationMs) throws IOException {
        File file = file(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        DataSource source = DataSource.toDataSource(file.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, durationMs);
        return file;
    }

    private static File file(String folder, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        return new File(dir, name);
    }

    private static void insert(Uri uri, File file, long durationMs) {
        ContentValues values = new ContentValues();
        File dir = file.getParentFile();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(dir.getPath().toLowerCase().hashCode()));
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, dir.getName());
        // each file is newer than the one before
        clock += 60_000;
        values.put(MediaStore.MediaColumns.DATE_TAKEN, clock);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, clock / 1000);
        values.put(MediaStore.MediaColumns.DURATION, durationMs);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    /** The "media" provider: a table for pictures and one for videos, answering queries and inserts. */
    public static class Provider extends ContentProvider {
        private static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            return true;
        }

        private static synchronized SQLiteDatabase db() {
            if (db == null) {
                db = SQLiteDatabase.create(null);
                for (String table : new String[]{"images", "video"}) {
                    db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                            + " bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, date_modified INTEGER,"
                            + " duration INTEGER)");
                }
            }
            return db;
        }

        private static String table(Uri uri) {
            return uri.getPathSegments().contains("video") ? "video" : "images";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db().query(table(uri), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db().insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db().delete(table(uri), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db().update(table(uri), values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}

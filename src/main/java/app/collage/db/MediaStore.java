/*
 * Keeps a single process-wide SQLite database, music.db, that records downloaded songs in one
 * table. init must run before any other call, because insert, deleteById and getRecords all use
 * dbHelper. The helper is built once on the application context, so it does not hold on to an
 * activity. Rows are written one at a time and read back newest first.
 */
package app.collage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.collage.model.MediaFile;

/** The downloaded songs: table web_music_list (id, url, path, sid, name, size, download time). */
public class MediaStore {
    private static final MediaStore instance = new MediaStore();

    public SQLiteOpenHelper dbHelper;

    public static MediaStore getInstance() {
        return instance;
    }

    /**
     * The method is synchronized and checks for null first, so repeated or concurrent calls still
     * create just one helper.
     */
    public synchronized void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), "music.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE web_music_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, _url TEXT,"
                            + " _path TEXT, _sid TEXT, _name TEXT, _size INTEGER, _download_time INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    /** Records a downloaded file; its new id, or -1. */
    public long insert(MediaFile file, long size) {
        ContentValues values = new ContentValues();
        values.put("_url", file.url);
        values.put("_path", file.path);
        values.put("_sid", file.serverId);
        values.put("_name", file.name);
        values.put("_size", size);
        values.put("_download_time", file.downloadTime);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return dbHelper.getWritableDatabase().insert("web_music_list", null, values);
    }

    public void deleteById(long id) {
        dbHelper.getWritableDatabase().delete("web_music_list", "_id = ?", new String[]{String.valueOf(id)});
    }

    /** The downloaded songs, newest first: the recent list (RecentLoader). */
    public ArrayList<MediaFile> getRecords() {
        ArrayList<MediaFile> records = new ArrayList<>();
        // The try block closes the cursor even if reading throws. Columns are read by position in
        // their create order: 2 is _path, 4 is _name and 6 is _download_time. An empty table gives
        // an empty list.
        try (Cursor cursor = dbHelper.getReadableDatabase().query("web_music_list", null, null, null, null, null,
                "_download_time desc")) {
            while (cursor.moveToNext()) {
                MediaFile file = new MediaFile();
                file.path = cursor.getString(2);
                file.name = cursor.getString(4);
                file.downloadTime = cursor.getLong(6);
                records.add(file);
            }
        }
        return records;
    }
}

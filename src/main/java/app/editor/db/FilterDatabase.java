/*
 * Lazily sets up filter.db through one shared helper and deletes rows by url.
 */
package app.editor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloaded online filters, table filterInfo (_url, _LOCAL, _name, _timeunix); callers hold
 * the instance's lock around its use.
 */
public class FilterDatabase {
    private static final FilterDatabase INSTANCE = new FilterDatabase();

    public SQLiteOpenHelper helper;

    public static FilterDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized and null-checked, so repeated or concurrent calls create the helper once; it
     * keeps the application context.
     */
    public synchronized void init(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "filter.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // _url is the primary key, so each filter url has at most one row.
                    db.execSQL("CREATE TABLE filterInfo (_url TEXT PRIMARY KEY, _LOCAL TEXT, _name TEXT, _timeunix INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    /**
     * The caller supplies an open database; rows whose _url equals url are removed.
     */
    public void delete(SQLiteDatabase db, String url) {
        db.delete("filterInfo", "_url = ?", new String[]{url});
    }
}

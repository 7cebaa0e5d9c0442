package app.editor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The drafts: table draftInfo, one row a draft (_data: the draft as a Base64 parcel, _ctime: when it
 * was saved).
 */
public class DraftDatabase {
    private static final DraftDatabase instance = new DraftDatabase();

    public SQLiteOpenHelper helper;

    public static DraftDatabase getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Made once only; later calls keep the first helper whatever context they pass.
        if (helper == null) {
            // The application context, so the helper never holds an activity.
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "draft.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE draftInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, _ver INTEGER, "
                            + "_data TEXT, _ctime INTEGER)");
                }

                // Stays at version 1; raising the version would run this empty upgrade and keep
                // the old table unchanged.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }
}

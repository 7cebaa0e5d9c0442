/*
 * Reports one download's progress to a filter list loader and records the file when it finishes.
 * Each download id is cast to int and used both to remove the entry from the loader's downloaders
 * and as the adapter position. Progress and cancel events set the adapter's itemId and progress
 * fields and redraw it, but only while the loader is attached and has a callback. Finishing also
 * stores the local path in the item and rewrites its row in the filter database, whether or not
 * the loader is attached.
 */
package app.collage.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alvaza.base.downfile.utils.IDownListener;

import app.editor.db.FilterDatabase;
import app.editor.model.DownloadItem;
import app.editor.model.FilterBase;

/**
 * <p>
 * 处理数据库操作
 */
public class DownloadProgressListener implements IDownListener {
    public final FilterListLoader owner;
    public final DownloadItem item;

    public DownloadProgressListener(FilterListLoader owner, DownloadItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void Canceled(long id) {
        Log.e(owner.tag, "Canceled: xxx" + id);
        if (owner.downloaders != null)
            owner.downloaders.remove((int) id);
        if (owner.attached && owner.callback != null) {
            if (owner.adapter != null) {
                // Progress goes back to 0 for this item, and the whole list is redrawn.
                owner.adapter.itemId = (int) id;
                owner.adapter.progress = 0;
                owner.adapter.notifyDataSetChanged();
            }
        }
    }

    /** A failed download ends as a canceled one. */
    @Override
    public void onFailed(long id, int code) {
        Canceled(id);
    }

    @Override
    public void onProgress(long id, int percent) {
        if (owner.attached && owner.callback != null) {
            if (owner.adapter != null) {
                int position = (int) id;
                owner.adapter.itemId = position;
                owner.adapter.progress = percent;
                // The position is passed as a string payload, so only that row is rebound.
                String payload = position + "";
                owner.adapter.notifyItemChanged(position, payload);
            }
        }
    }

    @Override
    public void Finished(long id, String path) {
        if (owner.downloaders != null)
            owner.downloaders.remove((int) id);
        // The downloaded path is recorded in the item and in the database even when detached.
        item.localPath = path;
        FilterDatabase database = FilterDatabase.getInstance();
        FilterBase filter = item;
        // Database access is serialized on the singleton instance; without a helper nothing is
        // written.
        synchronized (database) {
            if (database.helper != null) {
                SQLiteDatabase db = database.helper.getWritableDatabase();
                try {
                    // The old row for this URL is deleted before a row with the URL, local path,
                    // name and update time is written into filterInfo.
                    database.delete(db, filter.url);
                    ContentValues values = new ContentValues();
                    values.put("_url", filter.url);
                    values.put("_LOCAL", filter.localPath);
                    values.put("_name", filter.name);
                    values.put("_timeunix", Long.valueOf(filter.updateTime));
                    db.replace("filterInfo", "_url =  " + filter.url, values);
                    // The writable database is closed after each write. Any exception is only
                    // printed, so the adapter update below still runs.
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The list is touched only while attached and a callback is set.
        if (owner.attached && owner.callback != null) {
            if (owner.adapter != null) {
                int position = (int) id;
                owner.adapter.itemId = position;
                owner.adapter.progress = 100;
                owner.adapter.notifyDataSetChanged();
                // The loader is told the position after the list has been redrawn at 100 percent.
                owner.notifyFinished(position);
            }
        }
    }
}

/*
 * Builds the owner's filter list on a worker thread by merging a remote filter catalogue with rows
 * stored in the filterInfo table, then posts message 53 to the owner's handler. The list is filled
 * only while it is empty: a no-filter entry goes first, then one entry per remote filter. Each
 * remote item is matched by URL against its stored row, and the update times decide whether the
 * downloaded files are kept or deleted. The owner's url, handler, filterList, context and
 * notifyOnLoad fields are read directly.
 */
package app.collage.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.lib.utils.FileUtils;
import com.dordavia.model.bean.AppData;
import com.dordavia.model.bean.DataBean;

import app.editor.db.FilterDatabase;
import app.editor.model.DownloadItem;
import app.collage.util.HttpUtils;
import app.json.parser.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilterLoadTask implements Runnable {
    public final FilterListLoader owner;

    public FilterLoadTask(FilterListLoader loader) {
        this.owner = loader;
    }

    @Override
    public void run() {
        List<DownloadItem> remoteItems = null;
        if (TextUtils.isEmpty(this.owner.url)) {
            Log.e(this.owner.tag, "lookup  config.getUrl()  is null");
            if (this.owner.handler != null) {
                // Message 53 is still sent, so the handler gets its completion message even when
                // there is no URL.
                this.owner.handler.obtainMessage(53).sendToTarget();
            }
            return;
        }

        // A list that already holds entries skips the network and the database; only the final
        // notify runs.
        if (owner.filterList.size() == 0) {
            // Index 0 is the no-filter entry: empty URL, the drawable resource id as its cover
            // string, and update time 0.
            owner.filterList.add(new DownloadItem("", String.valueOf(R.drawable.ic_filter_none), owner.context.getString(R.string.none), "", 0));
            String result = HttpUtils.fetch(owner.url, "filter");
            // A null or empty response leaves remoteItems null, so the list ends with only the
            // no-filter entry.
            if (!TextUtils.isEmpty(result)) {
                AppData appData = JsonParser.parseObject(result, AppData.class);
                if (appData != null && appData.getData() != null) {
                    int size = appData.getData().size();
                    remoteItems = new ArrayList<DownloadItem>();

                    for (int i = 0; i < size; i++) {
                        DataBean itemInfo = (DataBean) appData.getData().get(i);

                        String name = itemInfo.getName();
                        String url = itemInfo.getFile();
                        String cover = itemInfo.getCover();
                        long timeMills = itemInfo.getUpdatetime();
                        // Remote entries start with an empty local path; whether one is downloaded
                        // is decided against the database below.
                        remoteItems.add(new DownloadItem(url, cover, name, "", timeMills));
                    }
                }
            }
            if (remoteItems != null) {
                int size = remoteItems.size();

                for (int i = 0; i < size; i++) {
                    DownloadItem item = remoteItems.get(i);
                    String url = item.url;
                    String cover = item.cover;
                    String name = item.name;
                    long timeMills = item.updateTime;

                    // Look up the locally stored record of this filter
                    DownloadItem itemInfo = null;
                    FilterDatabase database = FilterDatabase.getInstance();
                    // Locks the shared database singleton so this lookup does not interleave with
                    // other code that locks the same instance; with a null helper the lookup is
                    // skipped and the item counts as new.
                    synchronized (database) {
                        if (database.helper != null) {
                            SQLiteDatabase db = database.helper.getWritableDatabase();
                            Cursor cursor = db.query("filterInfo", null, "_url = ? ",
                                    new String[]{url}, null, null, null);
                            try {
                                if (cursor != null && !cursor.isClosed()) {
                                    // Only the first matching row is used.
                                    if (cursor.moveToFirst()) {
                                        itemInfo = new DownloadItem(cursor.getString(cursor.getColumnIndex("_url")),
                                                "", cursor.getString(cursor.getColumnIndex("_name")),
                                                cursor.getString(cursor.getColumnIndex("_LOCAL")),
                                                cursor.getLong(cursor.getColumnIndex("_timeunix")));
                                        // A stored path whose file no longer exists is blanked, so
                                        // the item is treated as not downloaded.
                                        if (!TextUtils.isEmpty(itemInfo.localPath) && !new File(itemInfo.localPath).exists()) {
                                            itemInfo.localPath = "";
                                        }
                                    }
                                    cursor.close();
                                }
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemInfo = null;
                            }
                        }
                    }

                    boolean netFileIsChanged = false;
                    // A differing update time marks the remote file as changed; for example, a
                    // stored 1000 against a remote 2000 deletes the local files.
                    if (itemInfo != null && timeMills != itemInfo.updateTime) {
                        netFileIsChanged = true;
                        FileUtils.deleteAll(itemInfo.localPath);
                    }
                    if (netFileIsChanged) {
                        // The stored record is reused with the remote name, cover and time but no
                        // local path, and its database row is deleted, so it shows as not
                        // downloaded.
                        itemInfo.name = name;
                        itemInfo.cover = cover;
                        itemInfo.localPath = "";
                        itemInfo.updateTime = timeMills;
                        owner.filterList.add(itemInfo);
                        FilterDatabase staleDatabase = FilterDatabase.getInstance();
                        synchronized (staleDatabase) {
                            SQLiteDatabase db = staleDatabase.helper.getWritableDatabase();
                            staleDatabase.delete(db, itemInfo.url);
                            db.close();
                        }
                    } else if (itemInfo != null) {
                        itemInfo.updateTime = timeMills;
                        // Unchanged and still on disk: the stored record is kept with the remote
                        // name and cover. Otherwise a fresh entry that is not downloaded is added.
                        if (!TextUtils.isEmpty(itemInfo.localPath) && FileUtils.isExist(itemInfo.localPath)) {
                            itemInfo.name = name;
                            itemInfo.cover = cover;
                            owner.filterList.add(itemInfo);
                        } else {
                            owner.filterList.add(new DownloadItem(0, url, name, cover, "", timeMills));
                        }
                    } else {
                        // No stored row: a new, not-downloaded entry is added.
                        itemInfo = new DownloadItem(0, url, name, cover, "", timeMills);
                        owner.filterList.add(itemInfo);
                    }
                }
            }
        }
        // Completion is posted only when notifyOnLoad is set, including when the list was already
        // filled.
        if (owner.notifyOnLoad) {
            if (this.owner.handler != null) {
                this.owner.handler.obtainMessage(53).sendToTarget();
            }
        }
    }

}

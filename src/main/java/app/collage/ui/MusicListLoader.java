/*
 * Builds the music fragment's full row list in one pass. Downloaded songs come first, newest
 * first, from the web_music_list table, followed by a footer and then the local musicEntries. Song
 * files that exist but are empty are deleted along with their records. Download counts for the
 * remaining ids are fetched with one HTTP post and attached to the rows. Every row is appended to
 * both owner.entries and the adapter's allItems with a running position, and message 2 on the
 * owner's handler then publishes the list.
 */
package app.collage.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.net.HttpClient;
import com.alvaza.base.net.JSONObjectEx;
import com.ralviria.slideshowmaker.zimi.Data.Glob;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.collage.adapter.MusicAdapter;
import app.collage.db.MediaStore;
import app.collage.model.DownloadInfo;
import app.collage.model.MediaFile;
import app.collage.model.MusicEntry;

public class MusicListLoader implements Runnable {

	public final MusicFragment owner;

	public MusicListLoader(MusicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
        // Numbering restarts on each run, so the header or first row gets position 0 on page 0.
        owner.page = 0;
        owner.nextPosition = 0;
        MediaStore store = MediaStore.getInstance();
        ArrayList<MediaFile> mediaFiles = new ArrayList<>();
        SQLiteOpenHelper helper = store.dbHelper;
        if (helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db != null) {
                // Columns are read by index (0 to 4, and 6), so the table's column order must stay
                // as it is. Column 5 is not read.
                Cursor cursor = db.query("web_music_list", null, null, null, null, null,
                        "_download_time desc ");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        MediaFile mediaFile = new MediaFile();
                        mediaFile.id = cursor.getLong(0);
                        mediaFile.url = cursor.getString(1);
                        mediaFile.path = cursor.getString(2);
                        mediaFile.serverId = cursor.getString(3);
                        mediaFile.name = cursor.getString(4);
                        mediaFile.downloadTime = cursor.getLong(6);
                        boolean valid;
                        if (!TextUtils.isEmpty(mediaFile.path)) {
                            File localFile = new File(mediaFile.path);
                            // only an existing empty file is removed together with its record
                            if (localFile.exists() && localFile.length() != 0L || !localFile.exists() || localFile.length() != 0L) {
                                valid = true;
                            } else {
                                localFile.delete();
                                store.deleteById(mediaFile.id);
                                valid = false;
                            }
                        } else {
                            // Rows with no path are skipped, but their records are left in place.
                            valid = false;
                        }
                        if (valid) {
                            mediaFiles.add(mediaFile);
                        }
                    }
                    cursor.close();
                }
            }
        }
        int size = mediaFiles.size();
        if (size > 0) {
        	// The header appears only when at least one download survived. It has type 1, flag 0
        	// and no data, like the footer but on page 0.
        	MusicAdapter.MediaItem headerItem = new MusicAdapter.MediaItem();
            headerItem.type = 1;
            headerItem.data = null;
            headerItem.label = owner.headerLabel;
            headerItem.flag = 0;
            headerItem.page = owner.page;
            headerItem.position = owner.nextPosition++;
            if (owner.adapter.allItems != null) {
                owner.adapter.allItems.add(headerItem);
            }

            owner.entries.add(headerItem);

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                builder.append(mediaFiles.get(i).id + ",");
            }
            // Ids 3, 7 and 9 yield "3,7,9,", and cutting at the last comma gives "3,7,9".
            String idstr = builder.substring(0, builder.lastIndexOf(",")).toString().trim();

            NameValuePair[] valuePairs = {new NameValuePair("product", String.valueOf(1)), new NameValuePair("idstr", idstr)};
            String answer = HttpClient.post(Glob.API_MUSIC_COUNT, valuePairs);
            if (!TextUtils.isEmpty(answer)) {
                try {
                    JSONObjectEx object = new JSONObjectEx(answer);
                    int result = object.getInt("result");
                    // Any other result adds no song rows after the header. A JSONException stops
                    // adding at the failing element.
                    if (1 == result) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        int length = jsonArray.length();
                        // downloadStart and downloadEnd bound the rows added here. A header at 0
                        // and three songs give 1 and 3; zero data elements give an end one below
                        // the start.
                        owner.downloadStart = owner.nextPosition;
                        owner.downloadEnd = -1;
                        for (int i = 0; i < length; i++) {
                            JSONObject countObject = jsonArray.getJSONObject(i);
                            DownloadInfo info = new DownloadInfo();
                            // The i-th data element is paired with the i-th file by position. The
                            // server must therefore return counts in idstr order, and no more of
                            // them than there are files.
                            MediaFile file = mediaFiles.get(i);
                            // A returned sid replaces the stored server id; without one, the
                            // stored id is kept.
                            String sid = countObject.optString("sid", file.serverId);
                            file.serverId = sid;
                            info.file = file;
                            info.downloadCount = countObject.getString("downcount");
                            MusicAdapter.MediaItem item = new MusicAdapter.MediaItem();
                            item.type = 0;
                            item.data = info;
                            item.flag = 0;
                            item.page = owner.page;
                            item.position = owner.nextPosition++;
                            if (owner.adapter.allItems != null) {
                                owner.adapter.allItems.add(item);
                            }

                            owner.entries.add(item);
                        }
                        owner.downloadEnd = owner.nextPosition - 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty reply still lists every song, just without download counts.
                for (int i = 0; i < size; i++) {
                    DownloadInfo info = new DownloadInfo();
                    MediaFile file = mediaFiles.get(i);
                    info.file = file;
                    MusicAdapter.MediaItem item = new MusicAdapter.MediaItem();
                    item.type = 0;
                    item.data = info;
                    item.flag = 0;
                    item.page = owner.page;
                    item.position = owner.nextPosition++;
                    if (owner.adapter.allItems != null) {
                        owner.adapter.allItems.add(item);
                    }
                    owner.entries.add(item);
                }
            }
        }
        // The footer and all local rows sit on page 1, whether or not any download rows were
        // added.
        owner.page++;
        MusicAdapter.MediaItem item = new MusicAdapter.MediaItem();
        item.data = null;
        item.type = 1;
        item.label = owner.footerLabel;
        // Flag 1 marks the footer and local rows, and flag 0 the header and download rows.
        item.flag = 1;
        item.page = owner.page;
        item.position = owner.nextPosition++;
        if (owner.adapter != null) {
			if (owner.adapter.allItems != null) {
				owner.adapter.allItems.add(item);
			}
		}

        owner.entries.add(item);
        Log.e("bbbbb......", "music.......run.....acknowledge :::" + owner.entries);


        // Local entries get fresh MediaFile objects with no database id. Each is filled from the
        // entry's path, name, server id and download time.
        for(MusicEntry musicEntry: owner.musicEntries ) {  //本地音乐列表
            DownloadInfo info = new DownloadInfo();
            MediaFile file = new MediaFile();
            file.path = musicEntry.path;
            file.name = musicEntry.getName();
            file.serverId = musicEntry.serverId;
            file.downloadTime = musicEntry.downloadTime;
            info.file = file;

            MusicAdapter.MediaItem localItem = new MusicAdapter.MediaItem();
            localItem.data = info;
            localItem.type = 0;
            localItem.flag = 1;
            localItem.page = owner.page;
            localItem.position = owner.nextPosition++;
            if (owner.adapter != null) {
				if (owner.adapter.allItems != null) {
					owner.adapter.allItems.add(localItem);
				}
			}
            owner.entries.add(localItem);
        }


        // This is sent after every row is added, so the handler sees the finished list.
        owner.handler.sendEmptyMessage(2);

	}
}

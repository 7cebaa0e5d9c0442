/*
 * Rebuilds the recent-history page of a MusicFragment. It resets the page to 3 and the position
 * counter to 0, then adds a header entry followed by one entry per MediaStore record, each wrapped
 * in a DownloadInfo. Every entry goes into owner.entries and, when the adapter and its allItems
 * list exist, into that list too. Positions count up from the header, so three records get 1, 2
 * and 3. The owner's handler is sent message 2 once all entries are added.
 */
package app.collage.ui;

import app.collage.adapter.MusicAdapter;
import app.collage.db.MediaStore;
import app.collage.model.DownloadInfo;
import app.collage.model.MediaFile;

import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;

public class RecentLoader implements Runnable {

    public final MusicFragment owner;

    public RecentLoader(MusicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.page = 3;
        owner.nextPosition = 0;
        // A header entry with type 1 and no data comes first and takes id 0.
        MusicAdapter.MediaItem item = new MusicAdapter.MediaItem();
        item.data = null;
        item.type = 1;
        item.label = owner.getString(R.string.history_recently);
        item.flag = 3;
        item.page = owner.page;
        int idCount = owner.nextPosition;
        owner.nextPosition = idCount + 1;
        item.position = idCount;
        // The shared list is optional; owner.entries always receives the entry.
        if (!(owner.adapter == null || owner.adapter.allItems == null)) {
            owner.adapter.allItems.add(item);
        }
        owner.entries.add(item);
        // one entry per recently used media record
        ArrayList<MediaFile> records = MediaStore.getInstance().getRecords();
        // An empty record list leaves just the header.
        int size = records.size();
        for (int i = 0; i < size; i++) {
            MediaFile record = records.get(i);
            DownloadInfo info = new DownloadInfo();
            info.file = record;
            MusicAdapter.MediaItem recentItem = new MusicAdapter.MediaItem();
            recentItem.data = info;
            recentItem.flag = 3;
            recentItem.type = 0;
            recentItem.page = owner.page;
            recentItem.position = owner.nextPosition++;
            if (!(owner.adapter == null || owner.adapter.allItems == null)) {
                owner.adapter.allItems.add(recentItem);
            }
            owner.entries.add(recentItem);
        }
        owner.handler.sendEmptyMessage(2);
    }
}

package app.collage.ui;

import app.editor.data.RecentStore;
import app.editor.model.MediaFile;
import app.editor.model.MediaInfo;
import app.editor.model.RecentRecord;
import app.media.adapter.MediaList;

import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;

public class RecentLoader implements Runnable {

    public final MediaFragment owner;

    public RecentLoader(MediaFragment mediaFragment) {
        this.owner = mediaFragment;
    }

    @Override
    public void run() {
        // Source type 3 marks recent items, and numbering restarts from 0 for this load.
        owner.ds = 3;
        owner.nextId = 0;
        // A header entry with kind 1 and no content comes first and takes id 0.
        MediaList.MediaItem item = new MediaList.MediaItem();
        item.content = null;
        item.kind = 1;
        item.title = owner.getString(R.string.history_recently);
        item.type = 3;
        item.sourceType = owner.ds;
        int idCount = owner.nextId;
        owner.nextId = idCount + 1;
        item.id = idCount;
        // The shared list is optional; owner.items always receives the entry.
        if (!(owner.mediaList == null || owner.mediaList.items == null)) {
            owner.mediaList.items.add(item);
        }
        owner.items.add(item);
        // one entry per recently used media record
        ArrayList<RecentRecord> records = RecentStore.getInstance().getRecords();
        int size = records.size();
        // Record ids continue after the header, so with two records the ids are 0, 1 and 2.
        for (int i = 0; i < size; i++) {
            RecentRecord record = records.get(i);
            MediaFile file = new MediaFile();
            MediaInfo info = new MediaInfo();
            info.path = record.getPath();
            info.name = record.getName();
            info.date = record.getDate();
            file.info = info;
            MediaList.MediaItem recentItem = new MediaList.MediaItem();
            recentItem.content = file;
            recentItem.type = 3;
            recentItem.kind = 0;
            recentItem.sourceType = owner.ds;
            recentItem.id = owner.nextId++;
            if (!(owner.mediaList == null || owner.mediaList.items == null)) {
                owner.mediaList.items.add(recentItem);
            }
            owner.items.add(recentItem);
        }
        // Message 2 tells the owner's handler the list is filled; this runs after every add.
        owner.handler.sendEmptyMessage(2);
    }
}

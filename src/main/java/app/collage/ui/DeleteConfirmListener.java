package app.collage.ui;

import android.content.DialogInterface;

import app.collage.adapter.MusicAdapter.MediaItem;
import app.collage.db.MediaStore;
import app.collage.model.MediaFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs on confirm: deletes the file, removes its store entry, then rebuilds the adapter list
 * without that file.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MusicFragment owner;
    public final MediaFile item;

    public DeleteConfirmListener(MusicFragment owner, MediaFile item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Playback is paused before the backing list is cleared and rebuilt; message 2 at the
        // end tells the owner to refresh.
        owner.adapter.pause();
        String path = item.path;
        try {
            new File(path).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaStore.getInstance().deleteById(item.id);
        // The list is taken before refresh, and the loop reads from it afterwards, so refresh must
        // leave that list object intact.
        ArrayList<MediaItem> list = owner.adapter.getItems();
        owner.entries.clear();
        int size = list.size();
        owner.adapter.refresh();
        int start = 0;
        int position = 0;
        // the first two entries are skipped when the third one has type 1; a list of the footer and
        // one song has no third
        if (size > 2 && list.get(2).type == 1) {
            start = 2;
        }
        for (; start < size; start++) {
            MediaItem mediaItem = list.get(start);
            // keep everything except the entry of the deleted file
            if (mediaItem.type != 0 || !mediaItem.data.file.path.equals(path)) {
                // Positions are renumbered from 0 so they stay contiguous after the removal.
                mediaItem.position = position;
                ArrayList<MediaItem> itemList = owner.adapter.allItems;
                if (itemList != null) {
                    itemList.add(mediaItem);
                }
                owner.entries.add(mediaItem);
                position++;
            }
        }
        owner.handler.sendEmptyMessage(2);
    }
}

package app.collage.ui;

import android.content.DialogInterface;

import app.editor.model.MediaFile;
import app.editor.data.MediaStore;
import app.media.adapter.model.MediaItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs on confirm: deletes the file, removes its store entry, then rebuilds the adapter list
 * without that file.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MediaFragment owner;
    public final MediaFile item;

    public DeleteConfirmListener(MediaFragment owner, MediaFile item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MediaFragment owner = this.owner;
        MediaFile item = this.item;
        // beginUpdate is called before the backing list is cleared and rebuilt; message 2 at the
        // end tells the owner to refresh.
        owner.mediaAdapter.beginUpdate();
        String path = item.path;
        try {
            new File(path).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaStore.getInstance().remove(item.id);
        // The list reference is taken before clearItems, and the loop reads from it afterwards, so
        // clearItems must leave that list object intact.
        ArrayList<MediaItem> list = owner.mediaAdapter.getItems();
        owner.mediaItems.clear();
        int size = list.size();
        owner.mediaAdapter.clearItems();
        // Assumes the list holds at least three entries; with fewer, get(2) throws.
        int type = list.get(2).type;
        int start = 0;
        int position = 0;
        // the first two entries are skipped when the third one has type 1
        if (type == 1) {
            start = 2;
        }
        for (; start < size; start++) {
            MediaItem mediaItem = list.get(start);
            // keep everything except the entry of the deleted file
            if (mediaItem.type != 0 || !mediaItem.data.media.path.equals(path)) {
                // Positions are renumbered from 0 so they stay contiguous after the removal.
                mediaItem.position = position;
                ArrayList<MediaItem> itemList = owner.mediaAdapter.itemList;
                if (itemList != null) {
                    itemList.add(mediaItem);
                }
                owner.mediaItems.add(mediaItem);
                position++;
            }
        }
        owner.handler.sendEmptyMessage(2);
    }
}

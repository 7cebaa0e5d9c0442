package app.collage.ui;

import android.content.DialogInterface;

import app.editor.db.MediaStore;
import app.editor.model.MediaFile;
import app.media.adapter.TimelineManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the confirmed music file and rebuilds the music list without it.
 */
public class DeleteMusicConfirmListener implements DialogInterface.OnClickListener {
    public final EditorState owner;
    public final MediaFile info;

    public DeleteMusicConfirmListener(EditorState owner, MediaFile info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Playback stops before the file is deleted.
        EditorState.timeline.stopPlayback();
        String path = info.path;
        try {
            // A failed file delete is logged; the database row is still removed.
            new File(path).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaStore.getInstance().delete(info.id);
        // The items are read before the timeline list is cleared, then rebuilt from this copy.
        ArrayList<TimelineManager.MediaItem> list = EditorState.timeline.getItems();
        owner.items.clear();
        int size = list.size();
        EditorState.timeline.clearItems();
        int index = 0;
        int sequence = 0;
        // the first two entries are skipped when the third one has kind 1; a list of the leading
        // entry and one song has no third
        if (size > 2 && list.get(2).kind == 1) {
            index = 2;
        }
        // Entries of kind other than 0 are always kept, and kind 0 entries are dropped when their
        // path matches. Survivors are renumbered from 0.
        for (; index < size; index++) {
            TimelineManager.MediaItem item = list.get(index);
            if (item.kind != 0 || !item.clip.file.path.equals(path)) {
                item.sequence = sequence;
                if (null != EditorState.timeline && null != EditorState.timeline.items) {
                    EditorState.timeline.items.add(item);
                }
                owner.items.add(item);
                sequence++;
            }
        }
        owner.uiHandler.sendEmptyMessage(2);
    }
}

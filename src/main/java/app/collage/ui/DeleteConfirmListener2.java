/*
 * Confirms deletion of one downloaded song by removing its file and database record. It then
 * rebuilds the fragment's entry list from the adapter's rows without that song, renumbers
 * positions from zero, and sends message 2 so the handler redisplays the list.
 */
package app.collage.ui;

import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;

import app.collage.adapter.MusicAdapter;
import app.collage.db.MediaStore;
import app.collage.model.MediaFile;

public class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

	public final MusicFragment owner;
	public final MediaFile item;

	public DeleteConfirmListener2(MusicFragment owner, MediaFile item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		owner.adapter.pause();

		int position = 0;
		String path = item.path;
		try {
			new File(path).delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		MediaStore.getInstance().deleteById(item.id);

		// Example: deleting songA from [header, songA, songB, footer] keeps header 0, songB 1,
		// footer 2. For [header, song, footer] the loop starts at row 2 instead, so the header
		// goes too.
		ArrayList<MusicAdapter.MediaItem> mediaItems = owner.adapter.getItems();

		owner.entries.clear();

		int listSize = mediaItems.size();

		owner.adapter.refresh();
		int idx = 0;
		// If row 2 is a header, rows 0 and 1 are skipped; a list of the footer and one song has no row 2.
		if (listSize > 2 && mediaItems.get(2).type == 1) {
			idx = 2;
		}
		for (int i = idx; i < listSize; i++) {
			MusicAdapter.MediaItem mediaItem = mediaItems.get(i);
			// Only song rows carry data, so header and footer rows are never compared by path.
			if (mediaItem.type == 0) {
				if (mediaItem.data.file.path.equals(path)) {
					continue;
				}
			}
			mediaItem.position = position;

			MusicAdapter adapter = owner.adapter;
			if (adapter != null) {
				if (adapter.allItems != null) {
					adapter.allItems.add(mediaItem);
				}
			}

			owner.entries.add(mediaItem);
			position++;
		}
		owner.handler.sendEmptyMessage(2);

	}
}

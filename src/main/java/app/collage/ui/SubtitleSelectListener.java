/*
 * Handles a tap on a subtitle item in the player. Unless the special menu is open, it pauses
 * playback, finds the timeline item with the tapped view's id, selects it in the thumbnail line
 * and starts editing it as selectedItem.
 */
package app.collage.ui;

import android.view.View;

import app.editor.model.TimelineClip;
import app.video.player.VideoPlayer;

public class SubtitleSelectListener implements VideoPlayer.OnItemClickListener {
	public final TimelineFragment owner;

	public SubtitleSelectListener(TimelineFragment timelineFragment) {
		this.owner = timelineFragment;
	}

	public void onItemSelected(VideoPlayer videoPlayer) {
		if (this.owner.specialMenuLayout.getVisibility() != View.VISIBLE) {
			if (this.owner.facade != null) {
				this.owner.facade.pause();
			}
			int id = videoPlayer.getId();
			TimelineClip clip = null;
			int position = this.owner.findItemIndex(id);
			// An id not found in items leaves clip null, so the tap changes nothing after the
			// pause.
			if (position != -1) {
				clip = this.owner.items.get(position);
			}
			if (clip != null) {
				this.owner.thumbnailLine.selectAndEdit(id, true);
				this.owner.selectedItem = new TimelineClip(clip);
				this.owner.setEditing(true);
			}
		}
	}
}

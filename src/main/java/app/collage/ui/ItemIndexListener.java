/*
 * Passes a selected position straight to the timeline fragment's selectItem, ignoring the item
 * object and leaving playback alone.
 */
package app.collage.ui;

import app.editor.listener.ClipSelectListener;

public class ItemIndexListener implements ClipSelectListener {
	public final TimelineFragment owner;

	public ItemIndexListener(TimelineFragment timelineFragment) {
		this.owner = timelineFragment;
	}

	@Override
	public void onItemSelected(int position, Object item) {
		this.owner.selectItem(position);
	}
}

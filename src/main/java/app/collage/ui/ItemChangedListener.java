/*
 * Reacts to a list item being selected in a timeline fragment by pausing the player if it is
 * playing, then selecting that position.
 */
package app.collage.ui;

import app.editor.listener.ClipSelectListener;

public class ItemChangedListener implements ClipSelectListener {
	public final BaseTimelineFragment fragment;

	public ItemChangedListener(BaseTimelineFragment baseFragment) {
		this.fragment = baseFragment;
	}

	@Override
	public void onItemSelected(int position, Object item) {
		if (this.fragment.facade.isPlaying()) {
			this.fragment.facade.pause();
		}
		this.fragment.selectItem(position);
	}
}

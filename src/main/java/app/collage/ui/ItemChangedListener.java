package app.collage.ui;

import app.listener.ClipSelectListener;

public class ItemChangedListener implements ClipSelectListener {
	public final BaseTimelineFragment fragment;

	public ItemChangedListener(BaseTimelineFragment baseFragment) {
		this.fragment = baseFragment;
	}

	/**
	 * Any list pick pauses playback first.
	 */
	@Override
	public void onItemChosen(int position, Object item) {
		if (this.fragment.facade.isPlaying()) {
			this.fragment.facade.pause();
		}
		onItemChosen(position, item);
	}
}

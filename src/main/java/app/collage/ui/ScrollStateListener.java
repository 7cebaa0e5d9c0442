/*
 * Pauses the shared image loader while the list is dragged or settling and resumes it once
 * scrolling stops, so image loads wait until the list is at rest.
 */
package app.collage.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ScrollStateListener extends RecyclerView.OnScrollListener {
	public ScrollStateListener(TimelineFragment timelineFragment) {
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		switch (newState) {
			case RecyclerView.SCROLL_STATE_IDLE:
				ImageLoader.getInstance().resume();
				return;
			case RecyclerView.SCROLL_STATE_DRAGGING:
				ImageLoader.getInstance().pause();
				return;
			case RecyclerView.SCROLL_STATE_SETTLING:
				ImageLoader.getInstance().pause();
				return;
			// Any other state leaves the loader as it is.
			default:
				return;
		}
	}
}

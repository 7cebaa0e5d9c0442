package app.collage.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.util.image.ThumbLoader;

public class ScrollStateListener extends RecyclerView.OnScrollListener {
	public ScrollStateListener(TimelineFragment timelineFragment) {
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		switch (newState) {
			case 0:
				ThumbLoader.getInstance().resume();
				return;
			case 1:
				ThumbLoader.getInstance().pause();
				return;
			case 2:
				ThumbLoader.getInstance().pause();
				return;
			default:
				return;
		}
	}
}

package app.collage.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ScrollStateListener extends RecyclerView.OnScrollListener {
	public ScrollStateListener(TimelineFragment timelineFragment) {
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		switch (newState) {
			case 0:
				ImageLoader.getInstance().resume();
				return;
			case 1:
				ImageLoader.getInstance().pause();
				return;
			case 2:
				ImageLoader.getInstance().pause();
				return;
			default:
				return;
		}
	}
}

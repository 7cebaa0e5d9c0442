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
				f.h.a.c.k_2 engine = ThumbLoader.getInstance().engine;
				engine.g.set(false);
				// notifyAll must hold the monitor, or it throws IllegalMonitorStateException.
				synchronized (engine.j) {
					engine.j.notifyAll();
				}
				return;
			case 1:
				ThumbLoader.getInstance().engine.g.set(true);
				return;
			case 2:
				ThumbLoader.getInstance().engine.g.set(true);
				return;
			default:
				return;
		}
	}
}

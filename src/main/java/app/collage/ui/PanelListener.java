package app.collage.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener for the owning MusicListFragment.
 */
public class PanelListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MusicListFragment owner;

    public PanelListener(MusicListFragment owner) {
        this.owner = owner;
    }

}

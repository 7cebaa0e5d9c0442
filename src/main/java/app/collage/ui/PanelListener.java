package app.collage.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of the owning MusicListFragment: the pages are dropped and fetched again from the first.
 */
public class PanelListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MusicListFragment owner;

    public PanelListener(MusicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.soundFiles.clear();
        owner.currentPage = 1;
        owner.totalPages = 1;
        owner.canLoadMore = true;
        owner.loadNextPage();
    }

}

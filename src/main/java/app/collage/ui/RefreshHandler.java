package app.collage.ui;

import com.dordavia.p031hb.views.MyRefreshLayout;

/**
 * Implements MyRefreshLayout.a for the owning MusicListFragment.
 */
public class RefreshHandler implements MyRefreshLayout.a {
    public final MusicListFragment owner;

    public RefreshHandler(MusicListFragment owner) {
        this.owner = owner;
    }

}

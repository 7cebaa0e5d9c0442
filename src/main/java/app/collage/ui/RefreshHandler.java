package app.collage.ui;

import android.view.View;

import com.dordavia.p031hb.views.MyRefreshLayout;
import com.ralviria.slideshowmaker.zimi.R;

/**
 * Loads the owning MusicListFragment's next page when its list asks for more; after the last page it
 * shows "already at the bottom" and loads nothing.
 */
public class RefreshHandler implements MyRefreshLayout.OnLoadMoreListener {
    public final MusicListFragment owner;

    public RefreshHandler(MusicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        if (owner.currentPage < owner.totalPages) {
            owner.currentPage++;
            owner.loadNextPage();
        } else {
            owner.refreshLayout.setLoadingMore(false);
            owner.refreshLayout.footerText.setText(R.string.already_bottom);
            owner.refreshLayout.footerText.setVisibility(View.VISIBLE);
        }
    }

}

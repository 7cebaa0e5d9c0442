/*
 * On each scroll, decides whether the owning media list fragment should fetch its next page. If
 * so, it shows the progress dialog and calls loadPage(false).
 */
package app.collage.ui;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final MediaListFragment owner;

    public LoadMoreScrollListener(MediaListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstVisibleItemPosition = owner.layoutManager.y();
        int itemCount = owner.layoutManager.I();
        int loadThreshold = owner.layoutManager.g1(null)[0];

        // A load is requested only when all of these hold: no load is running, the list is not
        // finished, y() plus the first g1(null) value reaches I(), that value is at least -1, and
        // I() holds at least one page.
        boolean shouldLoadMore = !owner.loading && !owner.finished
                && (firstVisibleItemPosition + loadThreshold >= itemCount)
                && (loadThreshold >= -1)
                && (itemCount >= owner.pageSize);
        Log.e("llll1.....","...@@@@.....shouldLoadMore :: "+shouldLoadMore);

        if (shouldLoadMore) {
            // The request also needs a page after currentPage; the dialog is shown before
            // loadPage(false).
            if (owner.currentPage < owner.totalPages) {
                owner.progressDialog.show();
                owner.loadPage(false);
            }
        }
    }
}

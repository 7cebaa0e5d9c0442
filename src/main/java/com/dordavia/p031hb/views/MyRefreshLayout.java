/*
 * Adds a load-more footer to the pull-to-refresh layout. The constructor builds a centred footer
 * holding a hidden spinner and a hidden tap-to-load text. onFinishInflate adds that footer and a
 * scroll listener to each ListView child. Scroll and tap both go through loadMore, which does
 * nothing while a load or a refresh is running; the owner ends a load with setLoadingMore(false).
 */
package com.dordavia.p031hb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralviria.slideshowmaker.zimi.R;

/**
 * Pull-to-refresh over a list, with a footer under the list's rows that loads more: reaching the end of
 * the list, or a tap on the footer, asks the load-more listener for the next page, and
 * setLoadingMore(false) ends the "loading more" state.
 */
public class MyRefreshLayout extends SwipeRefreshLayout {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public OnLoadMoreListener loadMoreListener;
    public TextView footerText;
    public View footerProgress;
    private boolean loadingMore;

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        // 12dp in pixels; the spinner is twice that square. At density 2, pad is 24 and the
        // spinner 48x48.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footerProgress = new ProgressBar(context);
        footerProgress.setVisibility(GONE);
        footer.addView(footerProgress, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        footerText = new TextView(context);
        footerText.setText(R.string.up_load_more);
        footerText.setVisibility(GONE);
        footerText.setPadding(pad, 0, pad, 0);
        footer.addView(footerText);
        footerText.setOnClickListener(v -> loadMore());
        footerView = footer;
    }

    private final View footerView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                ListView list = (ListView) getChildAt(i);
                // The footer is added as a non-selectable row, so getCount() includes it.
                list.addFooterView(footerView, null, false);
                list.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int state) {
                        // A load starts only when scrolling stops with the last row, the footer,
                        // in view.
                        if (state == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                            loadMore();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                    }
                });
            }
        }
    }

    private void loadMore() {
        // loadingMore stays true until the owner calls setLoadingMore(false), so repeated scroll
        // stops or taps send no second request.
        if (loadMoreListener != null && !loadingMore && !isRefreshing()) {
            setLoadingMore(true);
            footerText.setVisibility(GONE);
            loadMoreListener.onLoadMore();
        }
    }

    /** Shows or ends the "loading more" state. */
    public void setLoadingMore(boolean loading) {
        loadingMore = loading;
        footerProgress.setVisibility(loading ? VISIBLE : GONE);
    }
}

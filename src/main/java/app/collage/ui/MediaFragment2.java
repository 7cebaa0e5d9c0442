/*
 * Shows media items in a four-column grid and passes a tapped item to an outside selection
 * listener. After the base class builds the view, onCreateView starts loading through the
 * presenter made in createPresenter. The loaded list arrives in onDataLoaded, which hides the
 * loading indicator and gives the items to the adapter created in setupViews. onDestroy drops the
 * view, list and adapter references.
 */
package app.collage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.zimi.R;

import app.editor.base.BaseFragment;
import app.editor.listener.ClipSelectListener;
import app.editor.media.presenter.MediaPresenter;
import app.editor.media.presenter.MediaPresenterImpl;
import app.editor.media.view.MediaListView;
import app.editor.model.MediaItem;
import app.editor.util.DialogUtils;
import app.media.adapter.MediaAdapter2;

import java.util.List;

public class MediaFragment2 extends BaseFragment implements MediaListView {
    public RecyclerView recyclerView;
    public MediaAdapter2 adapter;

    public FilterPage.CaptionSelectListener listener;

    /**
     * Nothing is passed in. listener stays null until a caller sets it, and taps are ignored until
     * then.
     */
    public static MediaFragment2 newInstance() {
        Bundle args = new Bundle();
        MediaFragment2 fragment = new MediaFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {
        DialogUtils.showToast(getContext(), R.string.isloading);
    }

    @Override
    public void onDataLoaded(List<MediaItem> data) {
        DialogUtils.hideLoading();
        adapter.setItems(true, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgmnt_media_layout;
    }

    @Override
    public void setupViews(View rootView) {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // Nested scrolling is turned off, so the grid does not pass its scrolls on to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new MediaAdapter2(getContext());
        // A tapped item is cast to MediaItem and passed on only when a listener is set; the
        // position is not passed.
        adapter.itemClickListener = new ClipSelectListener() {
            @Override
            public void onItemClick(int position, Object item) {
                MediaItem item1 = (MediaItem) item;
                if (listener != null) {
                    listener.onCaptionSelected(item1);
                }

            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public MediaPresenter createPresenter() {
        return new MediaPresenterImpl<>(getContext());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ((MediaPresenterImpl) presenter).startLoading(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping these references lets the views and adapter be garbage collected once the
        // fragment is destroyed.
        rootView = null;
        recyclerView = null;
        adapter = null;
    }

}

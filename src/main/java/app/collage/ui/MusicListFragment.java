/*
 * Shows a paged list of audio entries fetched through a SoundLoader and keeps a swipe layout's
 * refresh and footer state in step with the paging. onCreateView resets the page counters and
 * queues the first page on the thread pool. Each loader callback posts message 3 to uiHandler,
 * whose handler either queues one more page or calls buildItems. buildItems turns the accumulated
 * soundFiles into adapter items and posts messages 1 and 2, which refresh the adapter and bind the
 * list. soundFiles, the page counters and canLoadMore are the state shared between the callbacks
 * and the handler.
 */
package app.collage.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dordavia.p031hb.views.MyRefreshLayout;

import app.collage.adapter.MusicAdapter;
import app.collage.media.loader.LoadRunnable;
import app.collage.media.loader.SoundLoader;
import app.collage.model.MediaFile;
import app.collage.model.DownloadInfo;
import app.collage.store.MediaScanner;
import app.collage.db.MediaStore;
import app.collage.util.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicListFragment extends BaseFragment {

    /**
     * Rebuilt from scratch by every buildItems call and handed to the adapter by message 2.
     */
    public ArrayList<MusicAdapter.MediaItem> items = new ArrayList();
    public ListView listView;
    /**
     * Passed with items to adapter.setData; message 2 blanks it when it names a file that no
     * longer exists.
     */
    public String filePath = "";
    public LoadListener loadListener;

    /**
     * mediaType, listId, searchKey and currentPage are sent with each LoadRunnable as the request
     * parameters.
     */
    public String mediaType = "audio";


    public String listId;


    /**
     * Grows with each loaded page and is cleared only when onCreateView starts a fresh load, so a
     * build covers every page fetched since then.
     */
    public ArrayList<MediaFile> soundFiles = new ArrayList();

    public String searchKey ;

    public MusicAdapter adapter;

    public SoundLoader loader;

    /**
     * Set from each onPageLoaded; onCreateView starts both at 1, so the first request asks for
     * page 1.
     */
    public int currentPage;
    public int totalPages;
    public MyRefreshLayout refreshLayout;

    /**
     * True until the first message 3 is handled, and that first message is the only one that can
     * queue a further page by itself.
     */
    public boolean canLoadMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both singletons are initialised with the activity before the loader is made.
        MediaStore.getInstance().init(getActivity());
        MediaScanner.getInstance().init(getActivity());
        // Every callback ends by posting message 3, so list changes and finished loads all go
        // through the same paging branch in handleMessage.
        loader = new SoundLoader(getActivity(), new SoundLoader.LoaderCallback<MediaFile>() {
            @Override
            public void onLoadFinished() {
                uiHandler.sendEmptyMessage(3);
            }

            @Override
            public void onDataChanged(List<MediaFile> data) {
                uiHandler.sendEmptyMessage(3);
            }

            @Override
            public void onPageLoaded(List<MediaFile> data,int page,int totalPages) {
                currentPage = page;
                MusicListFragment.this.totalPages = totalPages;
                if (data != null)
                    soundFiles.addAll(data);
                uiHandler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Both are reset at the start of each build, and nextPosition numbers the items across the
     * whole build.
     */
    public int page = 0;
    public int nextPosition = 0;

    /**
     * Rebuilds items from all of soundFiles, wrapping each file in a DownloadInfo. Message 1 is
     * posted before the rebuild and message 2 after it, so the adapter receives the finished list.
     * An empty soundFiles still posts message 2 with an empty list.
     */
    public final void buildItems() {
        uiHandler.sendEmptyMessage(1);
        items.clear();
        page = 0;
        nextPosition = 0;
        if (soundFiles.size() > 0) {


            for (int i = 0; i < soundFiles.size(); i++) {
                MusicAdapter.MediaItem item;
                item = new MusicAdapter.MediaItem();

                DownloadInfo entry = new DownloadInfo();

                entry.file = soundFiles.get(i);

                item.data = entry;
                item.type = 0;
                item.flag = 1;
                // page is never advanced in this loop, so every item gets page 0, while
                // position counts up 0, 1, 2 and so on.
                item.page = page;
                item.position = nextPosition++;
                if (adapter != null && adapter.allItems != null)
                    adapter.allItems.add(item);
                items.add(item);
            }


        }
        uiHandler.sendEmptyMessage(2);
    }

    // 1: refresh the adapter, 2: bind the rebuilt items, 3: a page load has finished
    public Handler uiHandler = new Handler() {
        @TargetApi(17)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // isDestroyed needs API 17, hence the TargetApi mark; a message that arrives
                    // after the activity is gone is dropped.
                    if (getActivity().isDestroyed()) {
                        return;
                    }
                    adapter.refresh();
                    break;
                case 2:
                    if (getActivity().isDestroyed()) {
                        return;
                    }
                    adapter.loading = false;
                    // A path whose file has been deleted is cleared before it reaches the adapter.
                    if (!TextUtils.isEmpty(filePath)) {
                        if (!new File(filePath).exists()) {
                            filePath = "";
                        }
                    }
                    adapter.setData(items, filePath);
                    adapter.listView = listView;
                    // The first build after the first load has answered (canLoadMore is then
                    // cleared) closes the progress UI or notifies the listener, even when empty.
                    if (firstLoad && (items.size() > 0 || !canLoadMore)) {
                        if (loadListener != null)
                            loadListener.onLoadFinished();
                        else
                            DialogUtils.dismissLoading();
                        firstLoad = false;
                    }
                    break;

                case 3://分页成功
                    if (getActivity().isDestroyed()) {
                        return;
                    }
                    // Trace with 5 pages from onCreateView: page 1 arrives, 5 > 1, so currentPage
                    // becomes 2 and page 2 is queued. canLoadMore is now false, so page 2's
                    // message 3 takes the else branch, builds the items and shows the load-more
                    // footer because 5 > 2. With only 1 page, the first message builds at once and
                    // shows the bottom-reached footer.
                    if (canLoadMore) {
                        if (totalPages > currentPage) {
                            currentPage = currentPage + 1;
                            loadNextPage();
                        } else {
                            buildItems();
                            refreshLayout.setLoadingMore(false);
                            refreshLayout.footerText.setText(R.string.already_bottom);
                            refreshLayout.footerText.setVisibility(View.VISIBLE);
                            refreshLayout.footerProgress.setVisibility(View.GONE);
                        }
                        // Cleared after either branch, so later messages 3 build items instead of
                        // chaining page loads until onCreateView sets it again.
                        canLoadMore = false;

                    } else {
                        buildItems();

                        refreshLayout.setLoadingMore(false);
                        refreshLayout.setRefreshing(false);
                        if (totalPages > currentPage) {
                            refreshLayout.footerText.setText(R.string.up_load_more);
                            refreshLayout.footerText.setVisibility(View.VISIBLE);
                            refreshLayout.footerProgress.setVisibility(View.GONE);

                        }
                    }


                    break;

            }
        }
    };
    public boolean firstLoad = true;

    public final void loadNextPage() {
        // When checkNetworkInfo returns 0, nothing is queued, no callback posts message 3, and the
        // paging state stays as it was.
        if (CoreUtils.checkNetworkInfo(getActivity()) != 0) {
            ThreadPoolUtils.execute(new LoadRunnable(loader, listId, mediaType, searchKey, currentPage));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vsm_mysound_layout,
                container, false);
        Activity activity = getActivity();
        listView = findView(R.id.expandable_mymusic);
        // The item-click, load-more and refresh handlers each hold this fragment.
        listView.setOnItemClickListener(new GridItemClickListener(this));
        adapter = new MusicAdapter(activity);
        listView.setAdapter(adapter);

        refreshLayout = findView(R.id.swipe_sound);
        refreshLayout.loadMoreListener = new RefreshHandler(this);
        refreshLayout.setOnRefreshListener(new PanelListener(this));

        currentPage = 1;
        totalPages = 1;
        // A view made again loads afresh, as a pull to refresh does.
        loader.cancelled = false;
        soundFiles.clear();
        canLoadMore = true;
        loadNextPage();
        return rootView;
    }


    @Override
    public void onDestroy() {
        if (loader != null) {
            loader.cancelled = true;
        }
        // Pending messages are removed before adapter is nulled, because messages 1 and 2
        // dereference adapter.
        uiHandler.removeMessages(1);
        uiHandler.removeMessages(2);
        uiHandler.removeMessages(3);
        adapter.release();
        adapter = null;

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader is stopped together with the view; onCreateView clears the flag when the view
        // is made again.
        if (loader != null) {
            loader.cancelled = true;
        }
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resumed = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is restarted before buildItems rebinds the current soundFiles. While
        // soundFiles is still empty and canLoadMore is true, message 2 binds an empty list and
        // does not yet signal the first load.
        adapter.load();
        adapter.stopped = false;
        if (adapter.displayItems != null
                && adapter.displayItems.size() != 0) {
            adapter.notifyDataSetChanged();
        }
        buildItems();
    }

    @Override
    public void onStop() {
        adapter.stop();
        super.onStop();
    }

    /**
     * Told once, when the first qualifying bind finishes; without a listener the shared loading
     * dialog is dismissed instead.
     */
    public interface LoadListener {
        void onLoadFinished();
    }

}

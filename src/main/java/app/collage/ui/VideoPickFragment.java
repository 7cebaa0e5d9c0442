/*
 * Lets the user pick videos from the device in a thumbnail grid, with a dropdown to browse by
 * bucket. reloadVideos opens a video list through ImageManager, optionally gathers bucket keys,
 * and calls loadVideos. loadVideos filters the entries into videos, hands them to the adapter and
 * posts message 6 to show or hide the empty view. Taps toggle an item and ask the host callback
 * whether the change stands. The bucket dropdown is built by showBucketPopup and shown when
 * message 11 delivers the bucket entries, while thumbnails come from a GalleryImageFetcher made in
 * onCreate and paused during flings.
 */
package app.collage.ui;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dordavia.ExtPhotoActivity;

import app.media.adapter.BucketListAdapter;
import app.collage.adapter.VideoGridAdapter;
import app.collage.model.MediaItem;
import app.editor.util.DialogUtils;
import app.editor.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoPickFragment extends BaseFragment {
    public com.dordavia.ui.BounceGridView gridView;
    public VideoGridAdapter adapter;
    /**
     * Holds the filtered result of the last loadVideos; onStart reuses it instead of querying
     * again when it is non-empty.
     */
    public ArrayList<MediaItem> videos = new ArrayList();
    /**
     * Replaced by reloadVideos and showBucketPopup; reloadVideos closes it after loading, and
     * onDestroy closes whatever is left.
     */
    public IImageList imageList;
    /**
     * Set in onAttach and asked whether a tap on position 0 may open the external picker.
     */
    public VideoGridAdapter.SelectListener selectionHost;
    public SelectionChecker checker;

    /**
     * Cleared by showBucketPopup and filled by reloadVideos when it collects buckets.
     */
    public ArrayList<String> bucketKeys = new ArrayList();
    public PopupWindow bucketPopup;
    /**
     * Holds the clicked bucket row, so message 11 can drop the popup below it.
     */
    public View anchorView;
    public TextView bucketNameView;
    public BucketListAdapter bucketAdapter;
    public android.widget.ImageView bucketArrow;
    public MediaSelectFragment.Callback callback;
    public ProgressDialog progressDialog;
    public RelativeLayout emptyView;
    public GalleryImageFetcher imageFetcher;

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // A tap on position 0, while the host allows selection and the checker is off, opens
            // ExtPhotoActivity for result with request code 105 instead of toggling an item.
            if (position == 0 && VideoPickFragment.this.selectionHost.isSelectable() && !VideoPickFragment.this.checker.isEnabled()) {
                ExtPhotoActivity.startForResult(VideoPickFragment.this.getActivity(), 105);
            } else if (VideoPickFragment.this.adapter.getCount() > 0) {
                MediaItem item = VideoPickFragment.this.adapter.getItem(position);
                // The flag is flipped before the callback sees the item. Reply 0 redraws the grid
                // with the new state, reply 2 flips it back so the item ends unchanged, and reply
                // 1 keeps the flip and shows the limit warning. The count is updated whatever the
                // reply.
                item.checked = !item.checked;
                int selectResponse = VideoPickFragment.this.callback.selectItem(item);
                if (selectResponse == 0) {
                    VideoPickFragment.this.adapter.notifyDataSetChanged();
                } else if (selectResponse == 2) {
                    item.checked = !item.checked;
                } else if (selectResponse == 1) {
                    VideoPickFragment.this.callback.showLimitWarning();
                }
                VideoPickFragment.this.callback.updateSelectionCount();
            }
        }
    };


    /**
     * Bound to the main looper, so both cases touch views on the UI thread whichever thread sends
     * the message.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @TargetApi(17)
        public void handleMessage(android.os.Message message) {
            switch (message.what) {
                case 6:
                    if (VideoPickFragment.this.getActivity() != null) {
                        if (VideoPickFragment.this.getActivity().isDestroyed())
                            return;
                        // The empty view shows only when the adapter has no items, for example
                        // after every video was filtered out.
                        VideoPickFragment.this.emptyView.setVisibility(VideoPickFragment.this.adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                        break;
                    }
                    break;
                case 11:
                    if (VideoPickFragment.this.getActivity() != null) {
                        if (VideoPickFragment.this.getActivity().isDestroyed())
                            return;
                        // obj carries the bucket entries. A null or empty list leaves the adapter
                        // empty, but the popup is still shown and the arrow flips to point up.
                        List entries = (List) message.obj;
                        BucketListAdapter adapter = VideoPickFragment.this.bucketAdapter;
                        adapter.items.clear();
                        if (entries != null && entries.size() > 0) {
                            adapter.items.addAll(entries);
                        }
                        adapter.notifyDataSetChanged();
                        VideoPickFragment.this.bucketPopup.showAsDropDown(VideoPickFragment.this.anchorView);
                        VideoPickFragment.this.bucketArrow.setImageResource(R.drawable.select_bucket_dropup);
                    }
                    break;
            }
        }
    };
    /**
     * Uptime in milliseconds of the last accepted popup request.
     */
    public long lastPopupTime;


    /**
     * Requests within 1000 ms of the last accepted one are ignored, so a tap at uptime 5000 after
     * one at 4600 does nothing. The popup is only built here; its list is filled and shown later
     * by message 11.
     */
    public static void showBucketPopup(VideoPickFragment owner, View popupSource) {
        if (SystemClock.uptimeMillis() - owner.lastPopupTime >= 1000) {
            owner.lastPopupTime = SystemClock.uptimeMillis();
            android.view.View popupView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.popup_window, null);
            owner.anchorView = popupSource;
            // owner.imageList is replaced by a fresh list of all videos, and bucketKeys is cleared
            // before BucketScanTask is queued.
            ImageManager.ImageListParam imageListParam = ImageManager.allVideos(true, true);
            owner.imageList = ImageManager.makeImageList(owner.getActivity().getContentResolver(), imageListParam);
            owner.bucketKeys.clear();
            ThreadPoolUtils.executeEx(new BucketScanTask(owner, imageListParam));
            ListView listView = (com.dordavia.ui.BucketListView) TimeUtils.findView(popupView, R.id.lvBucket);
            listView.setAdapter(owner.bucketAdapter);
            // The final true makes the popup focusable so an outside touch dismisses it.
            owner.bucketPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            listView.setOnItemClickListener(new BucketPickListener(owner));
            owner.bucketPopup.setTouchable(true);
            ColorDrawable drawable = new ColorDrawable(owner.getResources().getColor(R.color.white));
            owner.bucketPopup.setBackgroundDrawable(drawable);
            owner.bucketPopup.setOnDismissListener(new DropdownDismissListener(owner));
        }
    }


    /**
     * Exit-early is on while the list is walked and switched off afterwards. With no imageList,
     * videos stays empty, the adapter keeps its old items and message 6 is not sent.
     */
    public final void loadVideos(boolean showLoading) {
        if (showLoading) {

            DialogUtils.showLoading(getActivity(), R.string.isloading);

        }
        videos.clear();
        imageFetcher.setExitTasksEarly(true);
        if (imageList == null) {
            imageFetcher.setExitTasksEarly(false);
        } else {
            for (int i = 0; i < imageList.getCount(); i++) {
                IImage image = null;
                try {
                    // An entry that throws is logged and then skipped, like a null one.
                    image = imageList.getImageAt(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An entry is kept only with a non-empty path, a positive id, a duration of at
                // least 1500, an existing file and a name not ending in ".wmv". For example, 1499
                // is dropped and 1500 kept, and the suffix test is case-sensitive, so ".WMV"
                // passes. The cast takes every entry here as an IVideo.
                if (image != null && !TextUtils.isEmpty(image.getDataPath()) && image.getId() > 0) {
                    if (((IVideo) image).getDuration() < 1500) {
                        continue;
                    } else {
                        File file = new File(image.getDataPath());
                        if (file.exists() && !file.getName().endsWith(".wmv")) {
                            //视频时长小于1.5秒的不添加
                            MediaItem mediaItem = new MediaItem(image);
                            videos.add(mediaItem);
                        }
                    }
                }
            }
            // The adapter gets the whole filtered list at once, after the loop.
            adapter.setItems(videos);
            imageFetcher.setExitTasksEarly(false);
            if (showLoading) {

                DialogUtils.dismissProgress();
            }
            messageHandler.sendEmptyMessage(6);
        }
    }

    /**
     * Reopens the video list, replacing any earlier list and dialog. Bucket keys are collected
     * only when collectBuckets is true. The list is closed right after loadVideos, so it is not kept open
     * between loads.
     */
    public final void reloadVideos(boolean storageUnavailable, boolean showProgress, boolean collectBuckets) {
        // The previous list is closed and dropped before a new one is opened.
        if (imageList != null) {
            imageList.close();
            imageList = null;
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (showProgress) {
            // This dialog is cancelled by the next reloadVideos call.
            progressDialog = DialogUtils.showProgressDialog(getActivity(), getResources().getString(R.string.wait), true, true, null);
        }
        ArrayList arrayList = new ArrayList();
        // The first flag passed to allVideos is true only when both storageUnavailable and showProgress are false.
        ImageManager.ImageListParam imageListParam = ImageManager.allVideos(!storageUnavailable && !showProgress, true);
        imageList = ImageManager.makeImageList(getActivity().getContentResolver(), imageListParam);
        if (imageList != null) {
            HashMap bucketIds = imageList.getBucketIds();
            // A key goes into bucketKeys only when collectBuckets is true and the key is non-null;
            // bucketKeys is not cleared here, so earlier keys remain.
            for (Map.Entry entry : ((Set<Map.Entry>) bucketIds.entrySet())) {
                String key = (String) entry.getKey();
                if (key != null && collectBuckets) {
                    bucketKeys.add(key);
                    arrayList.add(bucketIds.get(key));
                }
            }
            // loadVideos is asked to show its loading dialog on every reload.
            loadVideos(true);
            imageList.close();
        }
    }

    /**
     * Resets the label and reloads every video without a progress dialog or bucket collection.
     */
    public void showAllVideos() {
        bucketNameView.setText(R.string.all_video);
        reloadVideos(false, false, false);
    }

    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException if the host context lacks that interface.
        callback = (MediaSelectFragment.Callback) context;
        checker = (SelectionChecker) context;
        selectionHost = (VideoGridAdapter.SelectListener) context;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getString(R.string.select_media_title_video);
        // Thumbnails use an image cache named video_thumbnails with a memory cache share of 0.1,
        // and are decoded at the grid item size with no placeholder bitmap.
        ImageCache.ImageCacheParams imageCacheParams = new ImageCache.ImageCacheParams(getActivity(), "video_thumbnails");
        imageCacheParams.setMemCacheSizePercent(0.1f);
        imageFetcher = new GalleryImageFetcher(getActivity(), getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width), getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        imageFetcher.setLoadingImage((android.graphics.Bitmap) null);
        imageFetcher.addImageCache(getActivity(), imageCacheParams);
    }

    public android.view.View onCreateView(android.view.LayoutInflater layoutInflater, android.view.ViewGroup viewGroup, android.os.Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.layout_video_select, viewGroup, false);
        gridView = findView(R.id.gridVideosSelector);
        emptyView = findView(R.id.rlNoVideos);
        bucketNameView = findView(R.id.tvVideoBuckname);
        bucketArrow = findView(R.id.ivVideoBucket);
        bucketNameView.setText(R.string.all_video);
        ((android.widget.LinearLayout) findView(R.id.llVideoBucket)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                VideoPickFragment.showBucketPopup(VideoPickFragment.this, v);
            }
        });
        // The adapter uses the imageFetcher from onCreate and the checker state read once, at view
        // creation.
        adapter = new VideoGridAdapter(getActivity(), imageFetcher, checker.isEnabled(), null);
        adapter.listener = (VideoGridAdapter.SelectListener) getActivity();
        bucketAdapter = new BucketListAdapter(getActivity(), true);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            public void onScrollStateChanged(android.widget.AbsListView absListView, int scrollState) {
                // Thumbnail loading pauses during a fling and resumes for idle or touch scroll.
                if (scrollState == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    imageFetcher.setPauseWork(true);
                } else {
                    imageFetcher.setPauseWork(false);
                }
            }

            public void onScroll(android.widget.AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        gridView.setAdapter(adapter);
        return rootView;
    }

    /**
     * Closes the list, detaches the adapter from its data and from the grid, and clears the
     * thumbnail cache. imageFetcher is null afterwards, so no load can run after this.
     */
    public void onDestroy() {
        if (imageList != null) {
            imageList.close();
            imageList = null;
        }
        adapter.dataSource = null;
        gridView.setAdapter(null);
        imageFetcher.cleanUpCache();
        imageFetcher = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Coming back with 12 videos already loaded rebinds them without a query; with none, a
        // full reload runs and collects bucket keys.
        if (videos.size() > 0) {
            adapter.setItems(videos);
        } else {
            reloadVideos(false, false, true);
        }
    }
}

/*
 * Shows the device's photo folders and, once one is tapped, a grid of its photos for selection.
 * FolderLoadTask fills the folder names and thumbnails; loadBuckets and loadPhotosFromBucket fill
 * photos on pool threads. notifyLoadFinished then copies photos into loadedPhotos and posts to the
 * main-thread handler, which hands the copy to the grid adapter. Synchronized methods and blocks
 * on the fragment guard photos and the loading flag. Setting paused stops a running load at its
 * next photo and leaves stoppedLoad for onStart. The host context must implement
 * FolderSelectListener, VipProvider and PhotoGridAdapter.PurchaseChecker.
 */
package app.collage.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.ImageManager;
import com.alvaza.base.lib.utils.CoreStorageUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dordavia.ExtPhotoActivity;
import com.dordavia.ui.BounceGridView;

import app.media.adapter.PhotoGridAdapter;
import app.collage.model.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PhotoFolderFragment extends BaseFragment implements PhotoGridAdapter.PhotoSelectListener {
    /**
     * Static, so it is shared by every instance; it holds the checked flag of the last grid tap.
     */
    public static boolean isSelecting;

    public RelativeLayout emptyView;

    public RecyclerView folderList;
    public BounceGridView gridView;
    public PhotoGridAdapter adapter;

    /**
     * The list used to read bucket ids; each loader closes it right after reading.
     */
    public IImageList bucketList;
    /**
     * One id per folder row, in the same order as bucketNames; rows 0 and 1 hold null after
     * FolderLoadTask.
     */
    public ArrayList<String> bucketIds = new ArrayList<>();
    /**
     * Written by pool threads and cleared before each load; the grid normally receives the
     * loadedPhotos copy instead.
     */
    public ArrayList<MediaItem> photos = new ArrayList<>();
    /**
     * One thumbnail path per folder row, null where the first image was not valid.
     */
    public ArrayList<String> firstImagePaths = new ArrayList<>();
    public ArrayList bucketNames = new ArrayList();

    /**
     * True while loadBuckets runs, so a second call returns at once instead of loading the same
     * photos twice.
     */
    public boolean loadingBuckets;
    /**
     * Set by onPause and cleared when a load starts; the loaders check it after each photo.
     */
    public boolean paused;
    /** The load that a pause stopped, started again by onStart. */
    public Runnable stoppedLoad;
    /** The photos as the last load report found them, copied under the lock for the grid. */
    public ArrayList<MediaItem> loadedPhotos = new ArrayList<>();

    /**
     * Codes: 11 means the folder list is ready, 5 means a load found no photos, 6 means it found
     * some.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @TargetApi(17)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    // isDestroyed needs API 17, which the annotation marks.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        folderList.setLayoutManager(new LinearLayoutManager(getActivity(),
                                LinearLayoutManager.VERTICAL, false));

                        folderList.setAdapter(new FolderAdapter(getActivity(), bucketNames, firstImagePaths));

                        // The empty view is hidden once any thumbnail exists.
                        if (!firstImagePaths.isEmpty()) {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 5:
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        emptyView.setVisibility(View.VISIBLE);
                        // Already on the main thread, so runOnUiThread runs updateTask at once.
                        getActivity().runOnUiThread(updateTask);
                    }
                    break;
                case 6:
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        emptyView.setVisibility(View.GONE);
                        getActivity().runOnUiThread(updateTask);
                    }
                    break;
            }
        }
    };

    /**
     * Hands the copy, so the grid never holds the list that pool threads are still adding to.
     */
    public Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            adapter.setPhotos(loadedPhotos);
        }
    };


    /**
     * Newest first: dates 200 and 100 return -1, putting 200 ahead. Comparing instead of
     * subtracting keeps large long differences from overflowing an int.
     */
    public static Comparator<MediaItem> newestFirst = new Comparator<MediaItem>() {

        @Override
        public int compare(MediaItem lhs, MediaItem rhs) {
            long l = lhs.image.getDateTaken();
            long r = rhs.image.getDateTaken();
            return l > r ? -1 : (l == r ? 0 : 1);
        }
    };

    public PhotoGridAdapter.PurchaseChecker purchaseChecker;
    public VipProvider vipProvider;
    public FolderSelectListener listener;
    public GalleryImageFetcher imageFetcher;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host missing any of these interfaces throws ClassCastException here.
        listener = (FolderSelectListener) context;
        vipProvider = (VipProvider) context;
        purchaseChecker = (PhotoGridAdapter.PurchaseChecker) context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getString(R.string.select_media_title_photo);
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "video_thumbnails");
        // The thumbnail memory cache gets 5% of the available memory.
        cacheParams.setMemCacheSizePercent(0.05f);
        int width = getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width);
        int height = getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height);

        imageFetcher = new GalleryImageFetcher(getActivity(), width, height);
        imageFetcher.setLoadingImage(null);
        imageFetcher.addImageCache(getActivity(), cacheParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_photo_select, container, false);

        // VIP status is read once, when the view is created.
        adapter = new PhotoGridAdapter(getActivity(), imageFetcher, vipProvider.isVip(), this);
        adapter.purchaseChecker = purchaseChecker;

        folderList = findView(R.id.rv_folder);
        gridView = findView(R.id.gridVideosSelector);
        emptyView = findView(R.id.rlNoVideos);

        Log.e("bbbbb.........", "Folder...........");
        // A folder-list message still pending from an earlier view is dropped before a new
        // FolderLoadTask starts.
        handler.removeMessages(11);
        ThreadPoolUtils.executeEx(new FolderLoadTask(this));

        // The folder list shows first; the grid appears only after a folder is tapped.
        folderList.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Thumbnail loading pauses during a fling and resumes in any other scroll state.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    imageFetcher.setPauseWork(true);
                } else {
                    imageFetcher.setPauseWork(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        gridView.setAdapter(adapter);
        return rootView;
    }


    @Override
    public void onDestroy() {
        // Detaches the grid before the fetcher is released, so no later callback reaches this
        // fragment.
        adapter.selectListener = null;
        gridView.setAdapter(null);
        imageFetcher.cleanUpCache();
        imageFetcher = null;
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops any loader at its next photo; releasing the fetcher's pause lets waiting work exit
        // early.
        paused = true;
        imageFetcher.setPauseWork(false);
        imageFetcher.setExitTasksEarly(true);
        imageFetcher.flushCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        imageFetcher.setExitTasksEarly(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load that a pause stopped starts again from an empty list. Photos already loaded are
        // reused; otherwise only the DCIM buckets are loaded.
        if (stoppedLoad != null) {
            photos.clear();
            paused = false;
            ThreadPoolUtils.executeEx(stoppedLoad);
            stoppedLoad = null;
        } else if (photos.size() > 0) {
            adapter.setPhotos(photos);
        } else {
            loadBuckets(true);
        }
    }

    @Override
    public void onPhotoSelected(int position, boolean checked) {
        isSelecting = checked;
        // The first grid cell requires VIP when the checker asks for it; a non-VIP user is sent to
        // the purchase screen with request code 105.
        if (position == 0 && purchaseChecker.requiresVip()
                && !vipProvider.isVip()) {
            ExtPhotoActivity.startForResult(getContext(), 105);
        } else if (adapter.getCount() > 0) {
            MediaItem item = adapter.getItem(position);
            if (item != null) {
                // Toggled before the host is asked. State 0 redraws the grid, 2 undoes the toggle
                // and 1 reports a selection change; for example, a host refusing a selection
                // returns 2 and the item stays unchecked.
                item.checked = !item.checked;
                int state = listener.toggleItem(item);
                if (state == 0) {
                    adapter.notifyDataSetChanged();
                } else if (state == 2) {
                    item.checked = !item.checked;
                } else if (state == 1) {
                    listener.onSelectionChanged();
                }
                // The count is refreshed for every handled item, whatever the state.
                listener.updateSelectedCount();
            }
        }
    }

    /**
     * Appends the bucket's valid photos to photos; a null bucketId is passed through to the query
     * unchanged. Being synchronized, it never overlaps notifyLoadFinished, another bucket load or
     * the thumbnail loop.
     */
    public final synchronized void loadPhotosFromBucket(String bucketId) {
        int i = 0;
        Activity activity = getActivity();
        if (activity != null) {
            ImageManager.ImageListParam param = ImageManager.allPhotos(CoreStorageUtils.isAvailable(false));
            param.mBucketId = bucketId;
            IImageList list = ImageManager.makeImageList(activity.getContentResolver(),
                    param);
            if (list != null)
                try {
                    while (i < list.getCount()) {
                        IImage image = list.getImageAt(i);
                        if (image.isValid()) {
                            photos.add(new MediaItem(image));
                        }
                        // Checked after each photo: the method returns early with a partial,
                        // unsorted list, and onStart reruns this bucket, which loadBuckets then
                        // replaces with its whole loop.
                        if (paused || getActivity() == null) {
                            stoppedLoad = () -> loadPhotosFromBucket(bucketId);
                            return;
                        }
                        i++;
                    }

                    // Sorts everything gathered so far, not just this bucket.
                    Collections.sort(photos, newestFirst);
                } finally {
                    list.close();
                }
            // Runs once per completed bucket, so the grid fills bucket by bucket.
            notifyLoadFinished();
        }
    }

    /**
     * Loads every bucket, or only the DCIM ones, into photos on a pool thread.
     */
    public void loadBuckets(final boolean dcimOnly) {
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                synchronized (PhotoFolderFragment.this) {

                    // The flag is checked and set under the lock, so two concurrent calls cannot
                    // both start.
                    if (loadingBuckets)
                        return;

                    loadingBuckets = true;
                    paused = false;

                    photos.clear();
                }

                // A detached fragment clears the flag so later calls can still run.
                if (getActivity() == null) {
                    synchronized (PhotoFolderFragment.this) {
                        loadingBuckets = false;
                    }
                    return;
                }

                ImageManager.ImageListParam param = ImageManager.allPhotos(CoreStorageUtils.isAvailable(false), true);
                bucketList = ImageManager.makeImageList(getActivity().getContentResolver(), param);
                HashMap<String, String> bucketIds = dcimOnly ? bucketList.getDCIMBucketIds() : bucketList.getBucketIds();
                bucketList.close();

                for (Map.Entry<String, String> entry : bucketIds.entrySet()) {
                    String id = entry.getKey();
                    // Null bucket keys are skipped.
                    if (id == null) {
                        continue;
                    }

                    loadPhotosFromBucket(id);
                    // A pause leaves the remaining buckets unread.
                    if (paused) {
                        break;
                    }
                }

                synchronized (PhotoFolderFragment.this) {
                    loadingBuckets = false;
                }

                // A paused load posts no final result; onStart runs it again.
                if (!paused)
                    notifyLoadFinished();
                else
                    stoppedLoad = this;

            }
        });
    }

    @TargetApi(17)
    public final synchronized void notifyLoadFinished() {
        // Runs under the fragment lock, so the copy never sees a half-added photo.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            loadedPhotos = new ArrayList<>(photos);
            if (photos == null || photos.size() == 0) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(6);
            }
        }
    }

    /**
     * Lists the photo folders, each with its first image as thumbnail.
     */
    public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
        // Gives the click listener access to the enclosing fragment
        public final PhotoFolderFragment owner = PhotoFolderFragment.this;
        public Context context;
        public ArrayList<String> folderNames;
        public ArrayList<String> thumbPaths;

        public FolderAdapter(Context context, ArrayList<String> folderNames,
                             ArrayList<String> thumbPaths) {
            this.context = context;
            this.folderNames = folderNames;
            this.thumbPaths = thumbPaths;
            Log.e("oooo........", "22222 rv_listData :::: " + folderNames.size());
            Log.e("oooo........", "22222 photothumb :::: " + thumbPaths.size());
        }

        @NonNull
        @Override
        public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foldre, parent, false);
            return new FolderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
            // Row 0 always shows the all-photos title.
            if (position == 0) {
                holder.title.setText(R.string.allphoto);
            } else {
                holder.title.setText(folderNames.get(position));
            }
            // Checked after the title, so an empty name shows "n/a" whatever was set above.
            if (TextUtils.isEmpty(folderNames.get(position))) {
                holder.title.setText("n/a");
            }

            // String.valueOf turns a null thumbnail path into the text "null".
            Glide.with(context)
                    .asDrawable()
                    .load(String.valueOf(thumbPaths.get(position)))
                    .into(holder.thumb);

            // A new listener is created on each bind and captures that row's position.
            holder.itemView.setOnClickListener(new FolderItemClickListener(this, position));
        }

        public class FolderViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView thumb;

            public FolderViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.tv_foldrename);
                thumb = (ImageView) itemView.findViewById(R.id.imageview);

            }
        }

        @Override
        public int getItemCount() {
            return folderNames.size();
        }

        @Override
        public long getItemId(int position) {
            // The id and the view type both equal the position, so holders are recycled only for
            // the same row.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * toggleItem returns 0, 1 or 2, which onPhotoSelected maps to redraw, selection change and
     * undo.
     */
    public interface FolderSelectListener {
        int toggleItem(MediaItem item);

        void onSelectionChanged();

        void updateSelectedCount();
    }
}

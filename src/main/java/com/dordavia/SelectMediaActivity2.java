/*
 * Lets the user pick one photo or video and returns its data path as the activity result. The
 * boolean extra "media_type" picks the mode, and onCreate starts a background scan of media
 * directories through the presenter's loader. showMediaList fills a two-column directory grid, or
 * shows a "not found" hint when none come back. Tapping a directory swaps to a four-column grid of
 * its items, and tapping an item finishes with RESULT_OK and the path under "extra_media_list".
 * Back steps from the item grid to the directory grid before leaving the screen.
 */
package com.dordavia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import app.media.adapter.DirectoryAdapter;
import app.media.adapter.MediaAdapter2;
import app.editor.base.MvpActivity;
import app.editor.listener.ClipSelectListener;
import app.editor.model.MediaDirectory;
import app.editor.model.MediaItem;
import app.editor.select.loader.MediaLoader;
import app.editor.select.loader.MediaScanTask;
import app.editor.select.loader.MediaScanner;
import app.editor.select.presenter.MediaScanCallback;
import app.editor.select.presenter.SelectMediaPresenter;
import app.editor.select.view.SelectMediaView;
import app.editor.util.DialogUtils;

import java.util.List;

/**
 * Only one of the two grids is visible at a time, and their visibility is what onBackPressed and
 * the click listeners use to track which level is showing.
 */
public class SelectMediaActivity2 extends MvpActivity<SelectMediaPresenter<SelectMediaView>>
        implements SelectMediaView {
    public TextView titleView;
    public TextView hintView;

    public RecyclerView mediaRecyclerView;
    public MediaAdapter2 mediaAdapter;

    public RecyclerView dirRecyclerView;
    public DirectoryAdapter dirAdapter;

    /**
     * The context must be an Activity or the cast throws.
     */
    public static void start(Context context, boolean isVideoMode, int requestCode) {
        // The boolean goes under "media_type", where true means video mode; onCreate reads it back
        // with true as the default.
        Intent intent = new Intent(context, SelectMediaActivity2.class);
        intent.putExtra("media_type", isVideoMode);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void showLoading() {

    }

    /**
     * Set once in onCreate from the intent; it picks the title and the empty-result hint between
     * the video and photo strings.
     */
    public boolean videoMode;

    @Override
    public void showMediaList(List<MediaDirectory> directories) {
        // The loading dialog is hidden before either branch, so it is dismissed whether or not
        // directories were found.
        DialogUtils.hideLoading();
        // A new scan result always brings the screen back to directory level, hiding any item grid
        // that was open.
        mediaRecyclerView.setVisibility(RecyclerView.GONE);
        // Both null and an empty list lead to the hint, e.g. "video_not_found" in video mode, with
        // the directory grid hidden.
        if (directories == null || directories.size() <= 0) {
            dirRecyclerView.setVisibility(RecyclerView.GONE);
            hintView.setText(videoMode ? R.string.video_not_found : R.string.photo_not_found);
            hintView.setVisibility(View.VISIBLE);
        } else {
            dirRecyclerView.setVisibility(RecyclerView.VISIBLE);
            hintView.setVisibility(View.GONE);
            // The adapter's list is cleared and refilled, so the grid shows exactly the latest
            // result and never appends to an earlier one.
            DirectoryAdapter adapter=dirAdapter;
            adapter.items.clear();
            if (directories.size() > 0)
                adapter.items.addAll(directories);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // When the item grid is open, back only returns to the directory grid with an animation;
        // otherwise the normal back handling runs.
        if (mediaRecyclerView.getVisibility() == View.VISIBLE) {
            mediaRecyclerView.setVisibility(View.GONE);
            dirRecyclerView.setVisibility(RecyclerView.VISIBLE);
            dirRecyclerView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.onback_last_menu));

        } else
            getOnBackPressedDispatcher().onBackPressed();
    }

    public FirebaseAnalytics analytics;
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // log a few frames of the calling stack
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Reads frames 2 to 4, so a stack shorter than five frames would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + stackTrace[i]);
        }
        // A missing extra gives true, so callers that send nothing get video mode.
        videoMode = getIntent().getBooleanExtra("media_type", true);
        hintView = findViewById(R.id.tv_media_hint);

        titleView=findViewById(R.id.tvTitle);
        titleView.setText(videoMode ? R.string.select_media_title_video : R.string.select_media_title_photo);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        //dir
        dirRecyclerView= findViewById(R.id.recyclerViewDir);
        dirAdapter=new DirectoryAdapter(this,true);
        dirAdapter.clickListener = new ClipSelectListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // The view swap happens even when dir is null, but in that case no directory is
                // loaded into the item grid.
                MediaDirectory dir = (MediaDirectory) data;

                dirRecyclerView.setVisibility(View.GONE);
                mediaRecyclerView.setVisibility(View.VISIBLE);
                mediaRecyclerView.startAnimation(AnimationUtils.loadAnimation(SelectMediaActivity2.this,R.anim.center_show));

                if (dir != null) {
                    mediaAdapter.loadDirectory(false,dir.getDirPath());
                }

            }
        };
        dirRecyclerView.setNestedScrollingEnabled(false);
        dirRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        dirRecyclerView.setItemAnimator(new DefaultItemAnimator());
        dirRecyclerView.setAdapter(dirAdapter);
        //media
        mediaRecyclerView= findViewById(R.id.recyclerViewMedia);
        mediaAdapter=new MediaAdapter2(this);
        mediaAdapter.clickListener = new ClipSelectListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // Only the first tapped item is returned, as a single path string rather than a
                // list, and the screen closes at once.
                MediaItem mediaItem = (MediaItem) data;
                String dataPath = mediaItem.media.getDataPath();
                Intent intent = new Intent();
                intent.putExtra("extra_media_list", dataPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        mediaRecyclerView.setNestedScrollingEnabled(false);
        mediaRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        mediaRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mediaRecyclerView.setAdapter(mediaAdapter);

        // scan the media directories of the chosen type in the background
        SelectMediaPresenter selectPresenter = (SelectMediaPresenter) this.presenter;
        boolean isVideo = this.videoMode;
        if (selectPresenter.isViewAttached()) {
            ((SelectMediaView) selectPresenter.viewRef.get()).showLoading();
            MediaLoader loader = selectPresenter.loader;
            MediaScanCallback callback = new MediaScanCallback(selectPresenter);
            MediaScanner scanner = (MediaScanner) loader;
            // Both scanner flags are reset before each scan, so a cancel or completed load from
            // earlier does not stop this one.
            scanner.canceled = false;
            scanner.loaded = false;
            // The scan runs on a pool thread, and the callback built on the presenter receives its
            // result.
            ThreadPoolUtils.executeEx(new MediaScanTask(scanner, isVideo, callback));
        }

        Log.d(">>>>event---","videostatusmaker_SelectMediaActivity2");
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        this.analytics.logEvent("oncreate_SelectMediaActivity2", bundle);

    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Dropping these references after destroy means any code that reaches them later will find
        // null.
        mediaAdapter = null;
        mediaRecyclerView = null;
    }
}

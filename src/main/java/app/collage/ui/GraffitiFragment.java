/*
 * Runs the brush-drawing step of the editor: the user paints on a PaintView, and the strokes are
 * saved as a PNG and wrapped in a GraffitiItem. That item's caption starts at the current play
 * position, and its end is fixed when playback is paused or completes, or when the right button is
 * pressed. Player progress and timeline scrolling both go through seekPreview and syncTime, which
 * keep the time label, thumbnail strip, scroll offset and list highlight in step. The fields
 * pendingItem, editing and existingSelected carry the shared state: editing means a freshly placed
 * drawing still awaits its end time, and existingSelected means a saved item was picked from the
 * list. onAttach must run before the view is built, because it supplies the player and the item
 * list.
 */
package app.collage.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.caption.CaptionLiteObject;
import com.dordavia.ui.ColorDragScrollView;
import f.h.a.c.PathUtils;
import com.dordavia.ui.PaintView;
import com.dordavia.ui.ThumbNailLine;
import com.dordavia.videoeditor.widgets.TimelineHorizontalScrollView;

import java.util.ArrayList;

import app.editor.CollagePlayer;
import app.activity.GraffitiCaptionCallback;
import app.editor.listener.ClipSelectListener;
import app.editor.model.GraffitiItem;
import app.editor.util.DialogUtils;
import app.editor.util.HostProvider;
import app.editor.util.ItemHost;
import app.editor.util.TimeFormatter;
import app.editor.util.TimeUtils;
import app.editor.widget.scroll.ScrollListener;
import app.media.adapter.MediaAdapter;
import app.video.player.MediaItem;

/**
 * ===Description:  单纯为[画笔功能] ui界面.
 * <p>
 */
public class GraffitiFragment extends TitledFragment {
    /**
     * Cleared on each view creation and set by the player's first onStart callback; nothing in
     * this class reads it.
     */
    public boolean ready = false;
    public CollagePlayer player;


    public DisplayMetrics metrics;
    public int durationMs;
    public int centerX = 0;

    /**
     * After onAttach this is the very list held by editHost.items when that is non-null, so
     * addPendingItem appends straight into the host's list. onRightClick writes it back, and
     * cancelEdit compares it with originalItems.
     */
    public ArrayList<GraffitiItem> items = new ArrayList<>();
    /**
     * Shallow copy of the items present at attach time, used by cancelEdit to detect and undo
     * changes; it stays null when the host list was null or empty.
     */
    public ArrayList<GraffitiItem> originalItems = null;
    public int playStateSize;

    public static GraffitiFragment newInstance(boolean hideBottomMenu) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("param_gone_bottom_menu", hideBottomMenu);
        GraffitiFragment fragment = new GraffitiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public PaintView paintView;
    public ImageView playStateIcon;
    public TextView progressText;
    public Button addButton;
    public MediaAdapter<GraffitiItem> adapter;
    public View recycleParent;
    public View deleteButton;
    public TimelineHorizontalScrollView timelineScroll;
    public LinearLayout subtitleLine;
    public ThumbNailLine thumbLine;
    public View wordHintView;
    public View stickerAddLayout;
    public View colorLayout;
    public ColorDragScrollView colorPicker;
    public CaptionCallback captionListener;
    public GraffitiItem pendingItem;

    public interface CaptionCallback {
    }

    public GraffitiCaptionCallback hostCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Activity has to implement both CollagePlayer and HostProvider, otherwise these
        // casts throw ClassCastException. Every later player call and item access depends on the
        // references taken here.
        player = (CollagePlayer) context;
        HostProvider provider = (HostProvider) context;
        editHost = provider.getItemHost();
        items = editHost.items;
        if (items == null) {
            items = new ArrayList<>();
        }
        if (items.size() > 0) {
            originalItems = new ArrayList<>();
            originalItems.addAll(items);
        }
    }

    public ItemHost editHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frgmnt_graffiti, container, false);
        ready = false;


        metrics = CoreUtils.getMetrics();
        playStateSize = context.getResources().getDimensionPixelSize(R.dimen.add_sub_play_state_size);
        progressText = findView(R.id.tvAddProgress);
        playStateIcon = findView(R.id.ivPlayerState);
        timelineScroll = findView(R.id.priview_sticker_line);
        subtitleLine = findView(R.id.subtitleline_media);
        thumbLine = findView(R.id.subline_view);
        recycleParent = findView(R.id.recycleParent);
        wordHintView = findView(R.id.word_hint_view);


        title = getString(R.string.graffiti);
        //设置画笔view
        if (paintView != null) {
            paintView.setVisibility(View.VISIBLE);
            paintView.drawing = true;
        }
        stickerAddLayout = findView(R.id.sticker_add_layout);
        colorLayout = findView(R.id.subtitle_color_layout);
        // Registered on every view creation and removed in onDestroyView, so progress and
        // completion callbacks stop reaching the views of a destroyed layout.
        player.addListener(playerCallback);


        addButton = findView(R.id.btn_add_item);
        //隐藏掉编辑按钮,画笔无编辑
        findView(R.id.btn_edit_item).setVisibility(View.GONE);


        deleteButton = findView(R.id.btn_del_item);
        colorPicker = findView(R.id.scrollColorPicker);

        addButton.setText(R.string.add);
        resetPanels();

        editing = false;

        RecyclerView recyclerView = findView(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);

        adapter = new MediaAdapter<>();
        // Picking a saved item pauses playback, moves the playhead into it, highlights its strip
        // with draggable edges and offers deletion. existingSelected then makes the next play
        // press, or a plain right-button press, clear this selection first.
        adapter.selectListener = new ClipSelectListener() {
            @Override
            public void onItemSelected(final int position, Object item) {
                GraffitiItem graffiti = (GraffitiItem) item;
                if (player.isPlaying()) {
                    pausePlayback();
                }
                // Seeking one millisecond past the start puts the playhead strictly inside the
                // item, which syncTime's startTime < position test needs. For an item starting at
                // 2000 ms it lands on 2001, whereas 2000 itself would count as outside.
                int timeNow = graffiti.startTime + 1;
                player.seekTo(timeNow);
                seekPreview(timeNow);

                pendingItem = graffiti;
                existingSelected = true;

                thumbLine.selectionShown = true;
                thumbLine.edgesEditable = true;
                thumbLine.select(graffiti.id);

                deleteButton.setVisibility(View.VISIBLE);
            }
        };
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        player.removeListener(playerCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshEmptyState();

        durationMs = player.getDuration();
        // Half the screen width is the playhead column. For example, a screen 1080 px wide with a
        // 40 px play icon gives centerX 540 and a timeline left margin of 500. setDuration returns
        // the strip width and height that the layout params below use.
        centerX = metrics.widthPixels / 2;
        this.timelineScroll.setLeftMargin(centerX - playStateSize);
        int[] wh = thumbLine.setDuration(durationMs,
                timelineScroll.leftMargin);
        this.timelineScroll.setStripWidth(wh[0]);
        this.timelineScroll.duration = durationMs;

        //设置缩略图线条的大小
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(wh[0] + thumbLine.handleWidth * 2, wh[1]);

        // The thumbnail view is widened by one handle on each side and shifted left by one handle.
        // With a 3000 px strip and 20 px handles it is 3040 px wide, with margins of 480 and 520
        // (centerX 540).
        lparams.setMargins(timelineScroll.leftMargin - thumbLine.handleWidth, 0,
                centerX - thumbLine.handleWidth, 0);
        thumbLine.setLayoutParams(lparams);

        //设置字幕线条(贴纸)的大小
        FrameLayout.LayoutParams hParams = new FrameLayout.LayoutParams(
                lparams.width + lparams.leftMargin + lparams.rightMargin,
                lparams.height);
        // The subtitle line spans the thumbnail view plus both margins, 3040 + 480 + 520 = 4040 px
        // in the example above, so it covers the whole scrollable content.
        hParams.setMargins(0, 0, 0, 0);
        subtitleLine.setLayoutParams(hParams);

        wordHintView.setVisibility(View.GONE);
        VirtualVideo virtualVideo = player.getVirtualVideo();
        thumbLine.framesLoaded = false;
        thumbLine.video = virtualVideo;
        thumbLine.setVisibleWidth(centerX + timelineScroll.leftMargin);
        // The first seek to 0, the thumbnail scroll sync, and the loading of items into both
        // thumbLine and the adapter run 100 ms later through handler, after these layout params
        // are in place.
        handler.postDelayed(updateRunnable, 100);
        SeekBar alphaBar = findView(R.id.sbSubtitleColorAlpha);
        alphaBar.setOnSeekBarChangeListener(alphaSeekListener);


        SeekBar strokeWidthBar = findView(R.id.sbStrokeWdith);
        // The progress is the stroke width times 4, the inverse of strokeWidthListener's p * 25 /
        // 100, so a 10 px stroke puts the bar at 40.
        strokeWidthBar.setProgress((int) (paintView.strokeWidth * 100 / 25.0f));//进度
        // 设置画笔粗细
        strokeWidthBar.setOnSeekBarChangeListener(strokeWidthListener);


        // The label has to be found before setProgress, because the listener attached above calls
        // setAlphaPercent whenever the progress changes.
        alphaPercentText = findView(R.id.tvColorAlphaPercent);
        // The alpha bar holds a transparency percentage; both the bar and the label start at 10,
        // which setAlphaPercent turns into a view alpha of 0.9.
        alphaBar.setProgress(10);
        setAlphaPercent(10);
        findView(R.id.ivColorDefault).setOnClickListener(v -> {
            // -1 is opaque white as an ARGB int; the picker and the brush are reset together so
            // they agree.
            colorPicker.setColor(-1);
            paintView.paintColor = -1;
        });
        findView(R.id.btnUndo).setOnClickListener(new UndoClickListener(this));
        colorPicker.colorListener = new ColorChangeListener(this);

        playStateIcon.setOnClickListener(playClickListener);
        addButton.setOnClickListener(new AddCompleteClickListener2(this));
        deleteButton.setOnClickListener(new DeleteSubtitleClickListener(this));
        thumbLine.dragCallback = new SubtitleRangeListener(this);
        timelineScroll.scrollListeners.add(timelineListener);
        timelineScroll.scrollCallback = new TimelineScrollListener(this);
    }

    public TextView alphaPercentText;

    /**
     * Shows the percentage and applies it as the transparency of the whole PaintView rather than
     * of the paint colour: 10 gives alpha 0.9, and 100 makes the drawing invisible.
     */
    public final void setAlphaPercent(int alpha) {
        alphaPercentText.setText(alpha + "%");
        paintView.setAlpha(1.0f - (float) alpha / 100);
    }


    /**
     * Returns to the list state: the add panel is shown, the colour panel hidden, and the brush
     * disabled and hidden, while the left and right buttons follow hideBottomMenu. Used at view
     * creation, when placing a drawing and when cancelling the colour panel.
     */
    public final void resetPanels() {
        stickerAddLayout.setVisibility(View.VISIBLE);
        colorLayout.setVisibility(View.GONE);
        paintView.drawing = false;
        paintView.setVisibility(View.GONE);
        if (hideBottomMenu) {
            findView(R.id.btnLeft).setVisibility(View.GONE);
            findView(R.id.btnRight).setVisibility(View.GONE);
        } else {
            findView(R.id.btnLeft).setVisibility(View.VISIBLE);
            findView(R.id.btnRight).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the whole timeline to timeNow. While a placed drawing is still open, its strip is
     * stretched from its start to timeNow, so it grows as playback runs. Time maps to pixels by
     * lineWidth / duration: a 3000 px line over 60000 ms gives 0.05 px per ms, so 12000 ms scrolls
     * to x 600.
     */
    public final void seekPreview(int timeNow) {
        if (editing && pendingItem != null) {
            thumbLine.updateItem(pendingItem.id, pendingItem.startTime, timeNow);
        }
        double pixelsPerMs = (thumbLine.getLineWidth() * 1d / durationMs);
        timelineScroll.scrollToX((int) (pixelsPerMs * timeNow), true);
        syncTime(timeNow);
    }

    public final void syncTime(int time) {
        progressText.setText(TimeFormatter.formatTime(time, true));
        thumbLine.setPosition(time);
        adapter.currentPosition = time;
        adapter.notifyDataSetChanged();
        adapter.currentPosition = time;

        // Keeps the list highlight consistent with the playhead, where an item covers the time
        // only when startTime < time < endTime. The loop clears every selection and stops as soon
        // as a covering item is unselected. After a full pass, the selection also drops when its
        // size differs from the count of covering items. So a selection survives only when it is
        // exactly the set of items under the playhead; one selected item whose span has just been
        // left is cleared.
        int i = 0;
        int count = 0;
        for (; i < adapter.items.size(); i++) {
            GraffitiItem item = adapter.items.get(i);
            if (item.startTime < adapter.currentPosition && item.endTime > adapter.currentPosition) {
                if (adapter.selected.get(i) == null) {
                    adapter.selected.clear();
                    adapter.notifyDataSetChanged();
                    break;
                }
                count++;
            }
        }
        // only when the loop ran through without resetting the matches
        if (i >= adapter.items.size() && adapter.selected.size() > 0 && count != adapter.selected.size()) {
            adapter.selected.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True from placeGraffiti until addPendingItem, deleteCurrent or the colour-panel branch of
     * cancelEdit. While it is set, seekPreview stretches pendingItem's strip, and completion or
     * pausing closes it.
     */
    public boolean editing = false;

    public CollagePlayer.PlayerCallback playerCallback = new CollagePlayer.PlayerCallback() {
        @Override
        public void onStart() {
            durationMs = player.getDuration();
            if (!ready) {
                ready = true;
            }
        }

        @Override
        public void onComplete() {
            // Reaching the end closes an open drawing at the full duration before the view is
            // rewound to 0 and the play icon is reset.
            if (editing) {
                addPendingItem(durationMs);
            }
            timelineScroll.scrollToX(0, true);
            syncTime(0);
            playStateIcon.setImageResource(R.drawable.edit_music_play);
        }

        @Override
        public void onProgress(int currentPosition, int duration) {
            seekPreview(currentPosition);
        }
    };
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            seekPreview(0);
            thumbLine.updateScroll(timelineScroll.getScrollX());
            ArrayList<MediaItem> items = new ArrayList<>();
            for (GraffitiItem graffiti : GraffitiFragment.this.items) {
                items.add(new MediaItem(graffiti.startTime, graffiti.endTime, graffiti.id));
            }
            thumbLine.setItems(items);
            adapter.setItems(GraffitiFragment.this.items, -1);
        }
    };
    /**
     * onScrolled pauses and only syncs the UI, onScrollChanged also seeks the player, and
     * onScrollStopped seeks once more and always syncs. Scrolls flagged fromSeek only move the
     * thumbnail offset and never pause or seek the player.
     */
    public ScrollListener timelineListener = new ScrollListener() {
        @Override
        public void onScrolled(View v, int l, int t, boolean fromSeek) {
            thumbLine.updateScroll(timelineScroll.getScrollX());
            if (!fromSeek) {
                int time = timelineScroll.getCurrentPosition();
                pausePlayback();
                syncTime(time);
            }
        }

        @Override
        public void onScrollChanged(View v, int l, int t, boolean fromSeek) {
            thumbLine.updateScroll(timelineScroll.getScrollX());
            if (!fromSeek) {
                int time = timelineScroll.getCurrentPosition();
                player.seekTo(time);
                syncTime(time);
            }
        }

        @Override
        public void onScrollStopped(View v, int l, int t, boolean fromSeek) {
            int time = timelineScroll.getCurrentPosition();
            thumbLine.updateScroll(timelineScroll.getScrollX());
            if (!fromSeek) {
                player.seekTo(time);
            }
            syncTime(time);
        }
    };
    public View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (player.isPlaying()) {
                pausePlayback();
                // Pausing ends an open drawing at the pause position, so its span runs from
                // placement to here.
                if (pendingItem != null && editing) {
                    addPendingItem(player.getPosition());
                }
            } else {
                // Within 300 ms of the end, a press restarts from 0: at 59800 of 60000 ms the gap
                // is 200, so playback rewinds instead of ending at once.
                if (Math.abs(player.getPosition() - player.getDuration()) < 300) {
                    player.seekTo(0);
                }
                if (existingSelected) {
                    clearPending();
                }
                player.play();
                playStateIcon.setImageResource(R.drawable.edit_music_pause);
                thumbLine.clearSelection();
            }
        }
    };
    /**
     * Set when a saved item is picked in the list and cleared by clearPending.
     */
    public boolean existingSelected = false;


    public SeekBar.OnSeekBarChangeListener strokeWidthListener = new
            SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (paintView != null) {
                        // Inverse of the mapping at view creation: progress 40 gives 40 * 25 / 100
                        // = 10 px, and the int cast drops fractions, so 42 also gives 10.
                        paintView.strokeWidth = (int) (progress * 25.0f
                                / 100);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            };
    public SeekBar.OnSeekBarChangeListener alphaSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            setAlphaPercent(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    @Override
    public void onLeftClick() {
        cancelEdit();
    }


    @Override
    public void onRightClick() {
        // The right button does one of four things, tested in order. With the colour panel open it
        // places the drawing; with the add button reading complete it pauses and closes the open
        // drawing; with a saved item picked it only deselects; otherwise it hands items back to
        // the host and commits. The add button's text is the state marker, set to complete by
        // placeGraffiti and back to add by addPendingItem and deleteCurrent.
        boolean colorAdding = colorLayout.getVisibility() == View.VISIBLE;
        if (colorAdding) {
            // 这里是[点击占位]按钮
            placeGraffiti();
        } else if (addButton.getText().toString().equals(getString(R.string.complete))) {
            pausePlayback();
            addPendingItem(player.getPosition());
        } else {
            if (existingSelected) {
                clearPending();
                return;
            }
            existingSelected = false;
            editHost.items = items;
            player.commit();
        }
    }

    /**
     * Turns the current brush strokes into a timed item. The strokes are rendered into an
     * ARGB_8888 bitmap the size of the paint canvas and saved as a timestamped PNG in the cache
     * directory, and the brush is cleared. The caption is handed to the host right away so the
     * drawing shows during playback. Playback then starts with editing set, so seekPreview extends
     * the strip until a pause, completion or the right button fixes the end.
     */
    private void placeGraffiti() {
        resetPanels();
        // The start is the playhead position at the moment of placement.
        pendingItem = new GraffitiItem(player.getPosition(), durationMs);

        String path = PathUtils.buildTimestampedPath(context.getCacheDir().getPath(), "temp_graffiti", "png");
        Bitmap bitmap = Bitmap.createBitmap(paintView.canvasWidth, paintView.canvasHeight,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas();
        c.setBitmap(bitmap);
        paintView.draw(c);
        // A failed save is only printed; the item still receives the path below.
        try {
            BitmapUtils.saveBitmapToFile(bitmap, true,
                    100, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //占位完成后 关闭画笔
        paintView.drawing = false;
        paintView.setVisibility(View.GONE);
        paintView.clearStrokes();

        // Provisional end at the full duration until addPendingItem trims it to where the span
        // stops.
        pendingItem.setEndTime(durationMs);
        pendingItem.imagePath = path;
        pendingItem.buildCaption();

        ((GraffitiCaptionCallback) captionListener).onCaptionAdded(pendingItem.caption);

        // The strip starts only 10 ms long; seekPreview widens it to the playhead while editing.
        thumbLine.addItem(pendingItem.startTime, pendingItem.startTime + 10, "", pendingItem.id);
        thumbLine.select(pendingItem.id);

        thumbLine.clearSelection();
        editing = true;
        addButton.setText(R.string.complete);
        deleteButton.setVisibility(View.VISIBLE);
        player.play();
        playStateIcon.setImageResource(R.drawable.edit_music_pause);
        thumbLine.clearSelection();
    }

    /**
     * Handles the left button as a step back, checked in order. It closes the colour panel and
     * drops its strokes, deselects a picked item, deletes an open drawing, asks before discarding
     * changed items, or restores the snapshot and leaves. It returns 0 only in the last case,
     * where the player exits immediately; every other path returns -1.
     */
    public int cancelEdit() {
        if (colorLayout.getVisibility() == View.VISIBLE) {
            pendingItem = null;
            editing = false;
            paintView.clearStrokes();
            resetPanels();
            if (addStateListener != null) {
                addStateListener.onStateChanged(true);
            }
            refreshEmptyState();
            return -1;
        }
        // Drops any list highlight before deciding which step applies.
        adapter.select(-1);
        if (existingSelected) {
            clearPending();
            return -1;
        }
        if (pendingItem != null) {
            deleteCurrent();
            return -1;
        }
        // When items changed, the host is restored and exited only after the user confirms; the
        // cancel button of the dialog leaves everything as it is.
        if (!TimeUtils.isSameList(originalItems, items)) {
            DialogUtils.showConfirm(context, context.getString(R.string.dialog_tips),
                    context.getString(R.string.cancel_all_changed),
                    context.getString(R.string.cancel), (dialog, which) -> {
                    },
                    context.getString(R.string.sure), (dialog, which) -> {
                        // Restoring puts back originalItems, which is null when the list started
                        // empty.
                        editHost.items = originalItems;
                        player.exit();
                    }, false, null).show();
            return -1;
        }
        editHost.items = originalItems;
        player.exit();
        return 0;
    }

    /**
     * Removes an open drawing: its strip leaves the thumbnail line, and its caption is removed
     * from the video, which is refreshed so the drawing disappears at once. Requires pendingItem
     * to be non-null and captionListener to be a GraffitiCaptionCallback.
     */
    public final void deleteCurrent() {
        pausePlayback();
        thumbLine.stopEditing();
        thumbLine.removeItem(pendingItem.id);
        editing = false;
        GraffitiCaptionCallback callback = (GraffitiCaptionCallback) captionListener;
        callback.activity.virtualVideo.deleteSubtitleObject(pendingItem.caption);
        callback.activity.playerView.refresh();
        pendingItem = null;
        addButton.setText(R.string.add);
        deleteButton.setVisibility(View.GONE);
        refreshEmptyState();
        if (addStateListener != null) {
            addStateListener.onStateChanged(true);
        }
    }

    public final void pausePlayback() {
        player.pause();
        playStateIcon.setImageResource(R.drawable.edit_music_play);
    }

    /**
     * Leaves the picked-item state without touching items: the selection and the delete button are
     * hidden, and the adapter is reloaded from items.
     */
    public final void clearPending() {
        existingSelected = false;
        thumbLine.selectionShown = false;
        thumbLine.clearSelection();
        thumbLine.invalidate();
        pendingItem = null;
        deleteButton.setVisibility(View.GONE);
        adapter.setItems(items, -1);
    }

    /**
     * Closes the open drawing at currentPosition and only then appends it to items, so the list
     * holds finished spans; pendingItem must be non-null. The caption is passed to the host before
     * pendingItem is cleared, since it is read through that field.
     */
    public final void addPendingItem(int currentPosition) {
        pendingItem.setEndTime(currentPosition);
        items.add(pendingItem);
        editing = false;
        thumbLine.clearSelection();
        thumbLine.invalidate();
        addButton.setText(R.string.add);
        deleteButton.setVisibility(View.GONE);
        refreshEmptyState();
        if (captionListener != null) {
            ((GraffitiCaptionCallback) captionListener).onCaptionAdded(pendingItem.caption);
        }
        pendingItem = null;
        if (addStateListener != null) {
            addStateListener.onStateChanged(true);
        }
    }

    /**
     * Shows the item list when there are items and the title otherwise, keeping the title hidden
     * when hideBottomMenu is set. It then reloads the adapter and reapplies the bottom-button
     * visibility.
     */
    public final void refreshEmptyState() {
        if (items.size() > 0) {
            titleView.setVisibility(View.GONE);
            recycleParent.setVisibility(View.VISIBLE);
        } else {
            if (hideBottomMenu) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }
            recycleParent.setVisibility(View.GONE);
        }
        adapter.setItems(items, -1);
        if (hideBottomMenu) {
            findView(R.id.btnLeft).setVisibility(View.GONE);
            findView(R.id.btnRight).setVisibility(View.GONE);
        } else {
            findView(R.id.btnLeft).setVisibility(View.VISIBLE);
            findView(R.id.btnRight).setVisibility(View.VISIBLE);
        }
    }

}

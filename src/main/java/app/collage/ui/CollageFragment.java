/*
 * Drives a collage editing screen. It keeps a player, a horizontal timeline with a thumbnail
 * strip, and a horizontal list of clips in step. The host must be a CollagePlayer. onCreateView
 * builds the views and registers for player events, and onViewCreated sizes the timeline from the
 * player's duration and posts initRunnable to load the clips. Player progress goes through seekTo,
 * which scrolls the timeline and calls refreshPosition to update the time text, the strip and the
 * list's selection. Timeline scrolling flows back to the player through timelineListener.
 * onDestroyView undoes the registrations, and subclasses supply overlay attachment, edit commit
 * and playback start.
 */
package app.collage.ui;

import android.content.Context;
import android.graphics.Rect;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.CoreUtils;
import com.dordavia.ui.ScrollLayout;
import com.dordavia.ui.ThumbNailLine;
import com.dordavia.videoeditor.widgets.TimelineHorizontalScrollView;

import java.util.ArrayList;

import app.editor.CollagePlayer;
import app.media.adapter.MediaAdapter;
import app.editor.model.MediaClip;
import app.collage.data.model.MediaModel;
import app.collage.listener.AddStateListener;
import app.video.player.CollageOverlay;
import app.video.player.MediaItem;
import app.editor.TimelineModel;
import app.editor.widget.scroll.ScrollListener;
import app.editor.util.TimeFormatter;

public abstract class CollageFragment extends TitledFragment {
    /**
     * Starting value of maxScrollHeight, which onCreateView turns into a fraction of the visible
     * height of the container's parent.
     */
    protected static final int DEFAULT_SCROLL_THRESHOLD = 500;
    public CollagePlayer player;

    public ScrollLayout scrollLayout;
    public TextView titleView2;
    public TextView addedText;
    public ViewGroup addLayout;
    public ViewGroup fragmentParent;
    public View mediaTypeLayout;
    public RadioGroup formatGroup;
    public RadioButton videoRadio;
    public RadioButton photoRadio;
    public RecyclerView recyclerView;
    public MediaAdapter<MediaClip> adapter;
    public View recycleParent;
    public DisplayMetrics metrics;
    public int halfScreenWidth = 0;
    public View wordHintView;
    public int[] positions;
    public int playStateSize;
    /**
     * Clip length in milliseconds, refreshed from the player in onViewCreated and on every
     * onStart; seekTo divides by it to map time to pixels.
     */
    public int durationMs = 1000;
    /**
     * Lets the first onStart after onCreateView pass without a seek; every later onStart seeks to
     * the selected clip's start, or to savedPosition when nothing is selected.
     */
    public boolean skipFirstSeek = false;
    public TextView progressText;
    public ImageView playerStateIcon;
    public TimelineHorizontalScrollView timelineScroll;
    public LinearLayout subtitleMediaLayout;
    public ThumbNailLine thumbLine;
    public Button addButton;
    public View editButton;
    public View deleteButton;
    public CollageAddFragment innerFragment;
    /**
     * Position used by onStart when no clip is selected; removeSelected resets it to 0.
     */
    public int savedPosition = 0;
    public boolean autoPlaying = false;
    public int maxScrollHeight = DEFAULT_SCROLL_THRESHOLD;
    public MediaModel mediaModel;
    public MediaClip selectedItem;
    public CollageOverlay currentOverlay;
    /**
     * When true, onComplete restarts playback through startPlayback, and seekTo moves the selected
     * item's span along with the play position.
     */
    public boolean hasSelection = false;
    public FrameLayout overlayContainer;

    /**
     * Used here only to post initRunnable and to cancel it in onDestroyView; handleMessage adds
     * nothing to the base handling.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host context does not implement
        // CollagePlayer, so the fragment can only live in such a host.
        player = (CollagePlayer) context;
    }

    /**
     * Leaves clip edit mode: hides the edit and delete buttons, restores the Add label, and tells
     * addStateListener (if set) with true before refreshing the bottom bar.
     */
    public void resetAddState() {
        deleteButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        addButton.setText(R.string.add);
        // A local copy is taken so the null check and the call see the same listener.
        AddStateListener listener = addStateListener;
        if (listener != null) {
            listener.onStateChanged(true);
        }
        updateButtons();
    }

    /**
     * Lifts the scroll layout's height limit, drops the inner add fragment if present, and swaps
     * the type chooser and fragment container for the add layout. innerFragment itself keeps its
     * reference here.
     */
    public void showMainPanel() {
        scrollLayout.limitHeight = false;
        scrollLayout.requestLayout();
        if (innerFragment != null) {
            // innerFragment is removed on a child transaction.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(innerFragment);
            ft.commit();
        }
        updateEmptyView();
        mediaTypeLayout.setVisibility(View.GONE);
        fragmentParent.setVisibility(View.GONE);
        addLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The null check lets this be asked before onCreateView has run.
     */
    public boolean isFragmentVisible() {
        return fragmentParent != null && fragmentParent.getVisibility() == View.VISIBLE;
    }

    public abstract boolean attachOverlay(CollageOverlay overlay);

    public abstract void commitEdit();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<MediaClip> clips = TimelineModel.getClips();
        mediaModel = new MediaModel(clips);
        rootView = inflater.inflate(R.layout.frgmnt_collage_layout, container, false);
        scrollLayout = findView(R.id.collageScrollLayout);
        Rect parentRect = new Rect();
        container.getGlobalVisibleRect(parentRect);
        Rect localRect = new Rect();
        ((ViewGroup) container.getParent()).getGlobalVisibleRect(localRect);
        // Adding 0.0F forces float division. For example, 500 over a 2000-pixel-high visible area
        // gives 0.25. This needs a non-null container whose parent is a ViewGroup.
        scrollLayout.heightFraction = maxScrollHeight / (localRect.height() + 0.0F);
        scrollLayout.requestLayout();
        addedText = findView(R.id.tvAdded);
        addedText.setVisibility(View.GONE);
        addLayout = findView(R.id.add_layout);

        fragmentParent = findView(R.id.fragmentParent);
        fragmentParent.setVisibility(View.GONE);
        skipFirstSeek = false;
        metrics = CoreUtils.getMetrics();
        playStateSize = context.getResources().getDimensionPixelSize(R.dimen.add_sub_play_state_size);
        wordHintView = findView(R.id.word_hint_view);
        progressText = findView(R.id.tvAddProgress);
        playerStateIcon = findView(R.id.ivPlayerState);
        timelineScroll = findView(R.id.priview_subtitle_line);
        subtitleMediaLayout = findView(R.id.subtitleline_media);
        thumbLine = findView(R.id.subline_view);
        thumbLine.showItems = true;
        addButton = findView(R.id.btn_add_item);
        editButton = findView(R.id.btn_edit_item);
        deleteButton = findView(R.id.btn_del_item);
        titleView2 = findView(R.id.tvTitle);
        // Paired with removeListener in onDestroyView, so callbacks stop once the view is gone.
        player.addListener(playerCallback);
        addButton.setText(R.string.add);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is given mediaModel.clips itself, and removeSelected edits that list before
        // resetting the adapter.
        adapter = new MediaAdapter<>(addedText, mediaModel.clips);
        adapter.titleView = titleView2;
        recyclerView.setAdapter(adapter);
        mediaTypeLayout = findView(R.id.mediaTypeLayout);
        recycleParent = findView(R.id.recycleParent);
        formatGroup = findView(R.id.rgFormat);
        videoRadio = findView(R.id.rbVideo);
        photoRadio = findView(R.id.rbPhoto);
        updateButtons();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in both onDestroy and onDestroyView, so showMainPanel skips the removal after
        // either.
        innerFragment = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        player.removeListener(playerCallback);
        // Cancels the delayed initRunnable if the view is torn down within its 100 ms delay.
        handler.removeCallbacks(initRunnable);
        timelineScroll.scrollListeners.remove(timelineListener);
        thumbLine.dragCallback = null;
        // Rewinds the timeline to the start so a recreated view begins at zero.
        scrollTimelineTo(0);
        innerFragment = null;
        if (overlayContainer != null) {
            // Removes the overlay views without requesting a layout pass, then releases the
            // current overlay and drops its reference.
            overlayContainer.removeAllViewsInLayout();
        }
        if (currentOverlay != null) {
            currentOverlay.release();
            currentOverlay = null;
        }
    }

    /**
     * Keeps the state icon in step: after a pause it shows the play drawable.
     */
    public void pausePlayer() {
        player.pause();
        playerStateIcon.setImageResource(R.drawable.edit_music_play);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        durationMs = player.getDuration();
        timelineScroll.ownStrip = true;
        thumbLine.selectionShown = true;
        thumbLine.edgesEditable = true;
        titleView2.setVisibility(View.VISIBLE);
        titleView2.setText(R.string.collage);
        // Half the screen width: on a 1080-pixel screen this is 540. Subtracting playStateSize
        // puts time zero just left of the centre.
        halfScreenWidth = metrics.widthPixels / 2;
        timelineScroll.setLeftMargin(halfScreenWidth - playStateSize);
        // setDuration returns the strip size: positions[0] is its width and positions[1] its
        // height, reused below for the layout params.
        positions = thumbLine.setDuration(durationMs, timelineScroll.leftMargin);
        timelineScroll.setStripWidth(positions[0]);
        timelineScroll.duration = durationMs;
        // The line is widened by handleWidth on each side, and its margins are pulled in by the same
        // amount, so the content keeps its place on screen.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(positions[0] + 2 * thumbLine.handleWidth, positions[1]);
        lp.setMargins(timelineScroll.leftMargin - thumbLine.handleWidth, 0, halfScreenWidth - thumbLine.handleWidth, 0);
        thumbLine.setLayoutParams(lp);
        // The outer layout spans the widened line plus both margins. With positions[0] 3000,
        // handleWidth 20 and halfScreenWidth 540, width is 3040 and the right margin is 520.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lp.width + lp.leftMargin + lp.rightMargin, lp.height);
        params.setMargins(0, 0, 0, 0);
        subtitleMediaLayout.setLayoutParams(params);
        wordHintView.setVisibility(View.GONE);
        VirtualVideo project = player.getVirtualVideo();
        thumbLine.framesLoaded = false;
        thumbLine.video = project;
        thumbLine.setVisibleWidth(timelineScroll.leftMargin + halfScreenWidth);
        // Item loading is delayed 100 ms after these size settings.
        handler.postDelayed(initRunnable, 100);
        editButton.setOnClickListener(new ToolbarClickListener(this));
        addButton.setOnClickListener(new AddCompleteClickListener(this));
        thumbLine.dragCallback = new ThumbChangeListener(this);
        // Tapping a listed clip routes to selectClip.
        adapter.selectListener = (position, item) -> selectClip((MediaClip) item);
        // Toggles play and pause and swaps the icon to match the new state.
        playerStateIcon.setOnClickListener(v -> {
            if (player.isPlaying()) {
                pausePlayer();
            } else {
                player.play();
                playerStateIcon.setImageResource(R.drawable.edit_music_pause);
            }
        });
        deleteButton.setOnClickListener(v -> removeSelected());
        timelineScroll.scrollListeners.add(timelineListener);
        timelineScroll.scrollCallback = new PlayerCallbackAdapter(this);

    }

    /**
     * Each callback first aligns the thumbnail strip with the timeline's scrollX. When fromUser is
     * false, the value from getCurrentPosition is used as a play time: onScrolled pauses,
     * onScrollChanged seeks the player, and onScrollStopped seeks. onScrollStopped refreshes the
     * display in both cases.
     */
    public ScrollListener timelineListener = new ScrollListener() {
        @Override
        public void onScrolled(View view, int l, int t, boolean fromUser) {
            thumbLine.updateScroll(timelineScroll.getScrollX());
            if (fromUser) return;
            int scrollX = timelineScroll.getCurrentPosition();
            pausePlayer();
            refreshPosition(scrollX);
        }

        @Override
        public void onScrollChanged(View view, int l, int t, boolean fromUser) {
            thumbLine.updateScroll(timelineScroll.getScrollX());
            if (fromUser) return;
            int scrollX = timelineScroll.getCurrentPosition();
            player.seekTo(scrollX);
            refreshPosition(scrollX);
        }

        @Override
        public void onScrollStopped(View view, int l, int t, boolean fromUser) {
            int scrollX = timelineScroll.getCurrentPosition();
            thumbLine.updateScroll(timelineScroll.getScrollX());
            if (!fromUser) {
                player.seekTo(scrollX);
            }
            refreshPosition(scrollX);
        }
    };

    public CollagePlayer.PlayerCallback playerCallback = new CollagePlayer.PlayerCallback() {
        @Override
        public void onStart() {
            // Duration is re-read on each start, so the time-to-pixel mapping in seekTo follows
            // the current project length.
            durationMs = player.getDuration();
            if (!skipFirstSeek) {
                skipFirstSeek = true;
            } else {
                if (selectedItem != null) {
                    seekTo(selectedItem.media.start);
                } else {
                    seekTo(savedPosition);
                }
            }
        }

        @Override
        public void onComplete() {
            // With a selection active, playback restarts at once over the full duration. The
            // timeline is still rewound to zero and the icon reset to play.
            if (hasSelection) {
                autoPlaying = true;
                startPlayback(true, durationMs);
            }
            scrollTimelineTo(0);
            refreshPosition(0);
            playerStateIcon.setImageResource(R.drawable.edit_music_play);
        }

        @Override
        public void onProgress(int position, int duration) {
            // Progress only moves the timeline and display; the player is already at this
            // position, so no player seek is needed.
            seekTo(position);
        }
    };

    public Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            seekTo(0);
            thumbLine.updateScroll(timelineScroll.getScrollX());
            ArrayList<MediaItem> items = new ArrayList<>();
            for (int i = 0, size = mediaModel.clips.size(); i < size; i++) {
                items.add(mediaModel.clips.get(i).media);
            }
            thumbLine.setItems(items);
            adapter.setItems(mediaModel.clips, -1);
        }
    };

    /**
     * Moves only the timeline and the display, not the player. If a selection is active, the
     * selected item on the strip is first updated with its start and this position. Pixel offset
     * is the line width times position over duration, truncated. For example, a 3000-pixel line,
     * 10000 ms duration and 2500 ms position give 750.
     */
    public void seekTo(int position) {
        if (hasSelection && selectedItem != null) {
            MediaItem item = selectedItem.media;
            thumbLine.updateItem(item.id, item.start, position);
        }
        // convert the play time into a scroll offset on the timeline
        int pixel = (int) (thumbLine.getLineWidth() / (double) durationMs * (double) position);
        scrollTimelineTo(pixel);
        refreshPosition(position);
    }

    /** Selects a listed clip: playback stops at its start and its span can be edited or deleted. */
    public void selectClip(MediaClip clip) {
        pausePlayer();
        selectedItem = clip;
        // One millisecond past the start is used because refreshPosition only matches a clip when
        // start < position < end. Seeking exactly to the start would leave the clip unmatched and
        // clear its selection.
        player.seekTo(clip.media.start + 1);
        seekTo(clip.media.start + 1);
        thumbLine.selectAndEdit(clip.media.id, true);
        editButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the clip list when the adapter has items, otherwise the title in its place.
     */
    public void updateEmptyView() {
        if (adapter.getCount() > 0) {
            recycleParent.setVisibility(View.VISIBLE);
            titleView2.setVisibility(View.GONE);
        } else {
            recycleParent.setVisibility(View.GONE);
            titleView2.setVisibility(View.VISIBLE);
        }
    }

    public final void scrollTimelineTo(int position) {
        timelineScroll.scrollToX(position, true);
    }

    public final void refreshPosition(int position) {
        progressText.setText(TimeFormatter.formatTime(position, true));
        thumbLine.setPosition(position);
        adapter.currentPosition = position;
        // drop the selection once a clip under the play position is not part of it
        int matched = 0;
        int i = 0;
        while (i < adapter.items.size()) {
            if (adapter.items.get(i).media.start < adapter.currentPosition && adapter.items.get(i).media.end > adapter.currentPosition) {
                if (adapter.selected.get(i) == null) {
                    adapter.selected.clear();
                    adapter.notifyDataSetChanged();
                    break;
                }
                matched++;
            }
            i++;
        }
        // The i check skips this test after an early break, since the selection was already
        // cleared.
        if (i >= adapter.items.size() && adapter.selected.size() > 0 && matched != adapter.selected.size()) {
            adapter.selected.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes the empty view, then shows or hides the left and right buttons by hideBottomMenu.
     * When hidden, tmpBar is INVISIBLE rather than GONE with no items, so it keeps its space.
     */
    public void updateButtons() {
        updateEmptyView();
        if (this.hideBottomMenu) {
            findView(R.id.btnLeft).setVisibility(View.GONE);
            findView(R.id.btnRight).setVisibility(View.GONE);
            titleView2.setVisibility(View.GONE);
            View tmpBar = findView(R.id.tmpBar);
            tmpBar.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            findView(R.id.btnLeft).setVisibility(View.VISIBLE);
            findView(R.id.btnRight).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by onComplete with true and durationMs when a selection is active.
     */
    public abstract void startPlayback(boolean start, int timeMs);

    /**
     * Deletes the overlay and the selected clip, and takes that clip out of the model, the adapter
     * and the thumbnail strip. It then clears the strip's selection and resets savedPosition, so
     * the next onStart seeks to zero. It ends by leaving edit mode and returning to the main
     * panel.
     */
    public void removeSelected() {
        if (currentOverlay != null) {
            overlayContainer.removeView(currentOverlay);
            currentOverlay.release();
            currentOverlay = null;
        }
        if (selectedItem != null) {
            mediaModel.clips.remove(selectedItem);
            adapter.setItems(mediaModel.clips, -1);
            thumbLine.removeItem(selectedItem.media.id);
            selectedItem = null;
        }
        ThumbNailLine timeline = thumbLine;
        timeline.clearSelection();
        timeline.invalidate();
        savedPosition = 0;
        currentOverlay = null;
        resetAddState();
        showMainPanel();
    }
}

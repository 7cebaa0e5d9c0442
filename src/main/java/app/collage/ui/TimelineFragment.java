/*
 * Runs the captions or stickers panel on the base timeline fragment. It starts from the saved list
 * in TimelineModel and edits a working copy, items. That copy is drawn on the thumbnail line, in
 * the list and, for stickers, as playing views on the preview. Scrolling the line seeks the
 * player. Adding pauses playback, opens a form with a box on the preview, and stores the clip by
 * id through saveClip. Cancel compares the working copy with the saved list and asks before
 * leaving, while OK writes items back into the model's list and commits.
 */
package app.collage.ui;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.utils.CoreUtils;
import com.ralviria.slideshowmaker.zimi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.TimelineModel;
import app.editor.model.CaptionClip;
import app.editor.model.TimelineClip;
import app.editor.util.DialogUtils;
import app.editor.util.TimeFormatter;
import app.editor.util.TimeUtils;
import app.editor.widget.scroll.ScrollListener;
import app.media.adapter.BaseSelectAdapter;
import app.media.adapter.MediaAdapter;
import app.model.ItemModel;
import app.video.model.Frame;
import app.video.player.MediaItem;
import app.video.player.SubtitleOverlayView;
import app.video.player.VideoPlayer;

/**
 * The captions or stickers timeline panel: adds a caption (typed or a preset text) or a sticker over
 * a span from the play position, lists them on the thumbnail line and in the list, and selects,
 * edits (the caption style editor) and deletes them.
 */
public class TimelineFragment extends BaseTimelineFragment<TimelineClip, MediaAdapter<TimelineClip>, ItemModel> {
    public static final String TAG = "TimelineFragment";
    /** A new item's span (ms) from the play position. */
    public static final int DEFAULT_SPAN = 3000;
    /**
     * Set from the arguments in onCreate. It picks the model's clips or captions, sticker names or
     * preset texts, and hides the edit button for stickers.
     */
    public boolean stickerMode;
    public boolean loading;
    /**
     * True from onAddItem until restoreState; while it is set, another add is ignored.
     */
    public boolean editing;
    public boolean pickingText;
    /**
     * The clip being added; restoreState sets it back to null.
     */
    public TimelineClip currentClip;
    public SubtitleOverlayView selectionView;
    public ViewGroup container;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Redraws the list and the thumbnail line when run.
     */
    public Runnable delayedTask = () -> updateViews();
    public Button rightButton;
    public EditText captionInput;
    public RecyclerView presetList;
    public CaptionEditor captionEditor;
    /**
     * initViews sets this to at least 1, so the time-to-pixel division in updateClipTime never
     * divides by zero.
     */
    public int durationMs = 1000;
    public final TextHandler textHandler = new TextHandler();
    public final ClipSelectHandler clipSelectHandler = new ClipSelectHandler(this);
    /** The stickers shown on the preview, by clip id. */
    public final List<VideoPlayer> stickerViews = new ArrayList<>();

    /** Puts a preset text into the caption being typed, or the picked sticker on it. */
    public class TextHandler {
        /**
         * Hides the presets first. In sticker mode the name becomes a cached picture path on the
         * current clip, which stickerPath returns as null if copying fails, and the name also goes
         * into the input.
         */
        public void applyText(String text) {
            presetList.setVisibility(View.GONE);
            if (stickerMode) {
                currentClip.setContent(stickerPath(text));
                captionInput.setText(text);
            } else {
                captionInput.setText(text);
                // Puts the cursor after the inserted text.
                captionInput.setSelection(text.length());
            }
        }
    }

    public static TimelineFragment newInstance(boolean sticker) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("param_sticker", sticker);
        TimelineFragment fragment = new TimelineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments mean caption mode.
        stickerMode = getArguments() != null && getArguments().getBoolean("param_sticker");
        controller = new ItemModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frgmnt_timeline, parent, false);
        return rootView;
    }

    @Override
    public MediaAdapter<TimelineClip> createAdapter() {
        return new MediaAdapter<>();
    }

    @Override
    public void initViews() {
        // The preview container, which gets the selection box and the sticker views.
        container = facade.getVideoView();
        rightButton = findView(R.id.btnRight);
        captionInput = findView(R.id.etCaption);
        presetList = findView(R.id.rvPresets);
        captionEditor = new CaptionEditor(findView(R.id.caption_editor));
        titleText.setText(stickerMode ? R.string.sticker : R.string.caption);
        findView(R.id.btnPresets).setOnClickListener(new ActionClickListener(this));
        presetList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A tap on a preset reaches TextSelectListener with the sticker name or the text.
        presetList.setAdapter(new PresetAdapter(Arrays.asList(getResources().getStringArray(
                stickerMode ? R.array.preset_stickers : R.array.preset_texts)), new TextSelectListener(this)));
        playerStateImage.setOnClickListener(v -> {
            if (facade.isPlaying()) {
                facade.pause();
                playerStateImage.setImageResource(R.drawable.edit_music_play);
            } else {
                facade.play();
                playerStateImage.setImageResource(R.drawable.edit_music_pause);
            }
        });
        // savedItems is the baseline that onLeftClick compares with; items is the working copy
        // that the panel changes.
        savedItems.addAll(stickerMode ? TimelineModel.mInstance.clips : TimelineModel.mInstance.captions);
        items.addAll(savedItems);
        durationMs = Math.max(facade.getDuration(), 1);
        int halfScreenWidth = CoreUtils.getMetrics().widthPixels / 2;
        int playStateSize = getResources().getDimensionPixelSize(R.dimen.add_sub_play_state_size);
        // Offsets the line so that time 0 sits at the screen's centre, less the play button's
        // size.
        previewSubtitleLine.setLeftMargin(halfScreenWidth - playStateSize);
        // setDuration returns the strip's width and height for that duration.
        int[] size = thumbnailLine.setDuration(durationMs, previewSubtitleLine.leftMargin);
        previewSubtitleLine.setStripWidth(size[0]);
        previewSubtitleLine.duration = durationMs;
        // The line gets one handle's width on each side so the span handles at 0 and at the end
        // fit, and its margins shift it back by the same width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size[0] + 2 * thumbnailLine.handleWidth, size[1]);
        lp.setMargins(previewSubtitleLine.leftMargin - thumbnailLine.handleWidth, 0, halfScreenWidth - thumbnailLine.handleWidth, 0);
        thumbnailLine.setLayoutParams(lp);
        // The wrapper is as wide as the line plus its margins, so it can scroll from the first
        // time to the last.
        subtitleMediaLayout.setLayoutParams(new FrameLayout.LayoutParams(lp.width + lp.leftMargin + lp.rightMargin, lp.height));
        thumbnailLine.video = facade.getVirtualVideo();
        wordHintView.setVisibility(View.GONE);
        previewSubtitleLine.scrollListeners.add(new ScrollListener() {
            @Override
            public void onScrolled(View v, int scrollX, int scrollY, boolean fromApp) {
                thumbnailLine.updateScroll(scrollX);
            }

            @Override
            public void onScrollChanged(View v, int scrollX, int scrollY, boolean fromApp) {
                thumbnailLine.updateScroll(scrollX);
                // Only user scrolls seek the player. Scrolls from updateClipTime pass fromApp as
                // true and are skipped here, so scrolling and seeking don't feed each other in a
                // loop.
                if (!fromApp) {
                    int time = previewSubtitleLine.getCurrentPosition();
                    facade.seekTo(time);
                    updateClipTime(time);
                }
            }

            @Override
            public void onScrollStopped(View v, int scrollX, int scrollY, boolean fromApp) {
                thumbnailLine.updateScroll(scrollX);
            }
        });
        updateViews();
        updateClipTime(facade.getPosition());
        // Sticker views are created here for the saved clips and later in saveClip for new ones.
        if (stickerMode) {
            for (TimelineClip clip : items) {
                showSticker(clip);
            }
        }
    }

    /** Shows or hides the preset texts (or stickers). */
    public void onActionClick() {
        // Toggles the list: if it is visible it is hidden, otherwise it is shown.
        pickingText = presetList.getVisibility() != View.VISIBLE;
        presetList.setVisibility(pickingText ? View.VISIBLE : View.GONE);
    }

    /** Moves the timeline and the time label to that time (ms). */
    public void updateClipTime(int time) {
        // Widened to long before multiplying so a large width times a time can't overflow. With a
        // width of 2000 px, a time of 1500 ms and a duration of 6000 ms, this gives 500 px.
        previewSubtitleLine.scrollToX((int) ((long) thumbnailLine.getLineWidth() * time / durationMs), true);
        addProgressText.setText(TimeFormatter.formatTime(time, true));
        thumbnailLine.setPosition(time);
    }

    /** Shows the selected clip on the line, ready to edit or delete. */
    public void showClip(TimelineClip clip) {
        thumbnailLine.selectAndEdit(clip.id, false);
        deleteButton.setVisibility(View.VISIBLE);
        // Stickers have no style editor, so only captions get the edit button.
        editButton.setVisibility(stickerMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void selectItem(int index) {
        clipSelectHandler.onItemSelected(index, items.get(index));
    }

    /**
     * Linear search by clip id; returns -1 when no listed clip has it.
     */
    public int findItemIndex(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /** A sticker tapped on the preview: it is selected for editing or deleting. */
    public void setEditing(boolean editing) {
        // Only the true case with a selection does anything; false is ignored.
        if (editing && selectedItem != null) {
            showClip(selectedItem);
        }
    }

    /** Opens or closes the add form with the box on the preview for the clip being typed. */
    public void showEditor(boolean show) {
        subtitleAddLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        rightButton.setText(show ? R.string.save : R.string.right);
        if (show) {
            // A new box is made each time the form opens; onLeftClick removes and releases it.
            selectionView = new SubtitleOverlayView(getContext(), null);
            // Corners of a box over the middle half of the width, from a third to half of the
            // height. A 400×300 preview gives (100,100), (300,100), (300,150) and (100,150).
            selectionView.points = new ArrayList<>(Arrays.asList(new android.graphics.PointF(container.getWidth() / 4f, container.getHeight() / 3f),
                    new android.graphics.PointF(container.getWidth() * 3 / 4f, container.getHeight() / 3f),
                    new android.graphics.PointF(container.getWidth() * 3 / 4f, container.getHeight() / 2f),
                    new android.graphics.PointF(container.getWidth() / 4f, container.getHeight() / 2f)));
            selectionView.setActive(true);
            container.addView(selectionView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public String getEditedContent() {
        // A sticker's content is the picture path kept on the clip; a caption's content is the
        // typed text.
        return stickerMode ? currentClip.content : captionInput.getText().toString();
    }

    public void updateViews() {
        // -1 means no list item is marked as selected.
        adapter.setItems(items, -1);
        refreshEmptyState();
        ArrayList<MediaItem> spans = new ArrayList<>();
        for (TimelineClip clip : items) {
            // Each span is keyed by its clip id, which selectAndEdit and removeItem use later.
            spans.add(new MediaItem(clip.startTime, clip.endTime, clip.id));
        }
        thumbnailLine.setItems(spans);
    }

    /** Adds the clip, or puts it in place of the listed one with its id. */
    public void saveClip(TimelineClip clip) {
        // A known id replaces the entry in place and keeps its order; a new id is appended.
        int index = findItemIndex(clip.id);
        if (index == -1) {
            items.add(clip);
        } else {
            items.set(index, clip);
        }
        if (stickerMode) {
            showSticker(clip);
        }
        updateViews();
    }

    /** Shows the sticker on the preview, playing its frames. */
    public void showSticker(TimelineClip clip) {
        // A clip with null content, such as one whose stickerPath copy failed, gets no view.
        if (clip.content != null) {
            VideoPlayer.Sequence sequence = new VideoPlayer.Sequence();
            sequence.frames.add(new Frame(0, clip.content));
            // A single frame that lasts the clip's whole span.
            sequence.totalDuration = clip.endTime - clip.startTime;
            VideoPlayer sticker = new VideoPlayer(getContext(), sequence, new SubtitleSelectListener(this));
            // The view id is the clip id, which onDeleteItem matches to remove the view.
            sticker.setId(clip.id);
            // 64 dp converted to pixels, and the sticker is centred in the preview.
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
            container.addView(sticker, lp);
            stickerViews.add(sticker);
            sticker.play();
        }
    }

    /** Back to adding: nothing typed or selected. */
    public void restoreState() {
        // Does not close the form or remove the box; onLeftClick does those steps before calling
        // this.
        editing = false;
        currentClip = null;
        selectedItem = null;
        captionInput.setText("");
        addButton.setText(R.string.add);
        deleteButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        thumbnailLine.clearSelection();
    }

    public void onSaveFinished() {
        thumbnailLine.invalidate();
        if (addStateListener != null) {
            // true tells the host that adding is over.
            addStateListener.onStateChanged(true);
        }
    }

    @Override
    public void onDownloadingChanged(boolean downloading) {
        loading = downloading;
    }

    @Override
    public void onTtfDownloaded(String path) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemDownloaded(int position) {
        // A finished download clears loading and redraws the presets.
        loading = false;
        presetList.getAdapter().notifyDataSetChanged();
    }

    /** Starts a new caption or sticker from the play position. */
    @Override
    public void onAddItem() {
        // Ignored while an add is already open.
        if (editing) {
            return;
        }
        facade.pause();
        int start = facade.getPosition();
        // Clamped to the end, so at 5000 ms of a 6000 ms video the span is 5000..6000 rather than
        // 5000..8000.
        int end = Math.min(start + DEFAULT_SPAN, durationMs);
        // A sticker starts with a default picture from the raw resources, and a caption starts
        // empty.
        currentClip = stickerMode ? new TimelineClip(start, end, stickerPath("sticker_sun")) : new CaptionClip(start, end, "");
        currentClip.position = start;
        editing = true;
        showEditor(true);
        if (addStateListener != null) {
            // false tells the host that an add is in progress.
            addStateListener.onStateChanged(false);
        }
    }

    @Override
    public void onDeleteItem() {
        if (selectedItem == null) {
            return;
        }
        // Found by id, so the removal does not depend on selectedItem being the same object as the
        // listed one.
        int index = findItemIndex(selectedItem.id);
        if (index != -1) {
            items.remove(index);
        }
        // Loops over a copy so that views can be removed from stickerViews inside the loop.
        for (VideoPlayer sticker : new ArrayList<>(stickerViews)) {
            if (sticker.getId() == selectedItem.id) {
                sticker.stop();
                container.removeView(sticker);
                stickerViews.remove(sticker);
            }
        }
        thumbnailLine.removeItem(selectedItem.id);
        // Runs after the loops above because they still read selectedItem.id, which restoreState
        // clears.
        restoreState();
        updateViews();
    }

    /** Opens the caption style editor on the selected caption. */
    @Override
    public void onEdit() {
        // Only a selected caption that is still listed opens the editor; a sticker or a missing
        // selection returns.
        int index = selectedItem == null ? -1 : findItemIndex(selectedItem.id);
        if (index == -1 || !(items.get(index) instanceof CaptionClip)) {
            return;
        }
        // The editor gets every caption, not just the selected one.
        ArrayList<CaptionClip> captions = new ArrayList<>();
        for (TimelineClip clip : items) {
            if (clip instanceof CaptionClip) {
                captions.add((CaptionClip) clip);
            }
        }
        specialMenuLayout.setVisibility(View.VISIBLE);
        captionEditor.show((CaptionClip) items.get(index), captions, container);
    }

    @Override
    public void hideSpecialMenu() {
        captionEditor.hide();
        specialMenuLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isAutoRecognitionEnabled() {
        return false;
    }

    @Override
    public void onAutoRecognize() {
    }

    /** Cancel: drops what is being typed, else asks before dropping the panel's changes. */
    @Override
    public void onLeftClick() {
        // An open add form is dropped: the box leaves the preview and is released, and the panel
        // goes back to adding.
        if (subtitleAddLayout.getVisibility() == View.VISIBLE) {
            container.removeView(selectionView);
            selectionView.release();
            selectionView = null;
            showEditor(false);
            restoreState();
            onSaveFinished();
            return;
        }
        // With unsaved changes, exiting waits for the user to confirm; otherwise the panel exits
        // at once.
        if (!TimeUtils.isSameList(savedItems, items)) {
            DialogUtils.showConfirm(getContext(), getString(R.string.dialog_tips), getString(R.string.cancel_all_changed),
                    getString(R.string.cancel), null, getString(R.string.sure), (dialog, which) -> facade.exit(),
                    false, null).show();
            return;
        }
        facade.exit();
    }

    /** OK: saves what is being typed, else hands the panel's items back. */
    @Override
    public void onConfirm() {
        if (subtitleAddLayout.getVisibility() == View.VISIBLE) {
            // Takes the same save path as tapping the right button.
            new SaveClickListener(this).onClick(rightButton);
        } else if (specialMenuLayout.getVisibility() == View.VISIBLE) {
            hideSpecialMenu();
        } else {
            // This becomes the new baseline, so a later cancel finds no changes.
            savedItems = new ArrayList<>(items);
            @SuppressWarnings({"unchecked", "rawtypes"})
            ArrayList<TimelineClip> saved = (ArrayList) (stickerMode ? TimelineModel.mInstance.clips : TimelineModel.mInstance.captions);
            saved.clear();
            saved.addAll(items);
            facade.commit();
        }
    }

    @Override
    public IntentFilter createReceiverFilter() {
        // Receives the download-start, sticker and caption download-success and font actions that
        // the download callbacks above handle.
        IntentFilter filter = new IntentFilter("at least 1 downloading");
        filter.addAction("Sticker_download_success");
        filter.addAction("Caption_download_success");
        filter.addAction("action_ttf");
        return filter;
    }

    /** The sticker's picture, copied out of the app's resources once. */
    public String stickerPath(String name) {
        // Kept by name in the cache directory, so a later call finds the file and skips the copy.
        File file = new File(getContext().getCacheDir(), name + ".png");
        if (!file.exists()) {
            // Looks the name up among the raw resources of the app's package.
            int id = getResources().getIdentifier(name, "raw", getContext().getPackageName());
            try (InputStream in = getResources().openRawResource(id); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // On a read or write failure the caller gets null, and showSticker then shows no
                // view.
                return null;
            }
        }
        return file.getPath();
    }

    /** The preset texts (or sticker names); a tap hands one to the listener. */
    public static class PresetAdapter extends BaseSelectAdapter<RecyclerView.ViewHolder> {
        public final List<String> texts;

        public PresetAdapter(List<String> texts, app.editor.listener.ClipSelectListener listener) {
            this.texts = texts;
            selectListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Padding is in pixels, not dp.
            view.setPadding(24, 8, 24, 8);
            view.setTextColor(Color.WHITE);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(texts.get(position));
            // Passes the position and the text to the listener, which receives the preset text.
            holder.itemView.setOnClickListener(v -> selectListener.onItemSelected(position, texts.get(position)));
        }

        @Override
        public int getItemCount() {
            return texts.size();
        }
    }
}

/*
 * Places a picked photo or video over the main video and adds it to the clip list when the user
 * confirms. onViewCreated copies the clip list for cancel; addMedia builds a MediaObject and posts
 * MixItemAddRunnable, and a message 120 then runs onMixItemAdded, which shows the overlay and its
 * span on the thumb line. commitEdit adds the selected item to the list and takes its overlay off
 * the preview. The left button steps back through closing the picker, removing an unconfirmed item
 * and restoring the copy after confirmation; the right button commits.
 */
package app.collage.ui;

import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;

import app.editor.model.MediaClip;
import app.editor.util.DialogUtils;
import app.editor.util.TimeUtils;
import app.video.player.CollageOverlay;

/**
 * The collage panel: a picked photo or video is placed over the main video from the current time to
 * the end, shown on the preview until "complete" adds it to the list.
 */
public class MixCollageFragment extends CollageFragment {
    public final String tag = "MixCollageFragment";
    public boolean running;
    public boolean mixPending;
    /** The items as they were when the panel opened, for cancel. */
    public ArrayList<MediaClip> originalClips;

    {
        // An instance initializer runs before the constructor body, so the handler exists before
        // any lifecycle call; it runs on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 120) {
                    onMixItemAdded();
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A shallow copy, so later edits to mediaModel.clips leave this list as it was.
        originalClips = new ArrayList<>(mediaModel.clips);
        running = true;
    }

    @Override
    public void onDestroyView() {
        running = false;
        super.onDestroyView();
    }

    /** Places the picked file: its media object is made here and set up by MixItemAddRunnable. */
    public void addMedia(String path) {
        // Only one placement at a time; the flag is set only after the MediaObject is built, so a
        // path that throws leaves it clear.
        if (mixPending) {
            return;
        }
        try {
            MediaObject mediaObject = new MediaObject(path);
            mixPending = true;
            handler.post(new MixItemAddRunnable(this, mediaObject));
        } catch (InvalidArgumentException e) {
            Log.e(tag, "addMedia: " + path, e);
        }
    }

    /** The placed item is shown on the preview and on the line; "complete" then adds it. */
    public void onMixItemAdded() {
        if (selectedItem == null) {
            return;
        }
        showMainPanel();
        currentOverlay = new CollageOverlay(context, selectedItem.path);
        attachOverlay(currentOverlay);
        // The span runs from the item's start to its end with an empty label, keyed and then
        // selected by the item's id.
        thumbLine.addItem(selectedItem.media.start, selectedItem.media.end, "", selectedItem.media.id);
        thumbLine.select(selectedItem.media.id);
        hasSelection = true;
        // This text also decides what onRightClick does.
        addButton.setText(R.string.complete);
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean attachOverlay(CollageOverlay overlay) {
        if (overlay == null || selectedItem == null) {
            return false;
        }
        overlayContainer = player.getVideoView();
        // An overlay already in a parent is left where it is.
        if (overlay.getParent() == null) {
            RectF rect = selectedItem.mediaObject.getShowRectF();
            if (rect == null) {
                // Without a rectangle the overlay takes the top-left quarter.
                rect = new RectF(0, 0, 0.5f, 0.5f);
            }
            int w = overlayContainer.getWidth(), h = overlayContainer.getHeight();
            // The rectangle is in fractions of the video view: for a 1080 x 720 view, (0, 0, 0.5,
            // 0.5) gives 540 x 360 at margins 0, 0.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (rect.width() * w), (int) (rect.height() * h));
            lp.leftMargin = (int) (rect.left * w);
            lp.topMargin = (int) (rect.top * h);
            overlayContainer.addView(overlay, lp);
        }
        return true;
    }

    @Override
    public void commitEdit() {
        // The contains check keeps a second commit from adding the same item twice.
        if (selectedItem != null && !mediaModel.clips.contains(selectedItem)) {
            mediaModel.clips.add(selectedItem);
        }
        if (currentOverlay != null) {
            overlayContainer.removeView(currentOverlay);
            currentOverlay.release();
            currentOverlay = null;
        }
        selectedItem = null;
        hasSelection = false;
        thumbLine.clearSelection();
        thumbLine.invalidate();
        adapter.setItems(mediaModel.clips, -1);
        resetAddState();
        showMainPanel();
    }

    @Override
    public void startPlayback(boolean start, int timeMs) {
        // Only records the state and time; this panel starts no playback here.
        autoPlaying = start;
        savedPosition = timeMs;
    }

    @Override
    public void onLeftClick() {
        // With the picker showing, the first press only closes it.
        if (isFragmentVisible()) {
            resetAddState();
            showMainPanel();
            return;
        }
        if (selectedItem != null && !mediaModel.clips.contains(selectedItem)) {
            removeSelected();
            return;
        }
        // The snapshot is restored and the player exits only if the user confirms; otherwise the
        // changes stay.
        if (!TimeUtils.isSameList(originalClips, mediaModel.clips)) {
            DialogUtils.showConfirm(context, getString(R.string.dialog_tips), getString(R.string.cancel_all_changed),
                    getString(R.string.cancel), new NoOpDialogListener(this), getString(R.string.sure), (dialog, which) -> {
                        mediaModel.clips.clear();
                        mediaModel.clips.addAll(originalClips);
                        player.exit();
                    }, false, null).show();
            return;
        }
        player.exit();
    }

    @Override
    public void onRightClick() {
        if (isFragmentVisible()) {
            resetAddState();
            showMainPanel();
        } else if (addButton.getText().toString().equals(getString(R.string.complete))) {
            commitEdit();
        } else {
            player.commit();
        }
    }
}

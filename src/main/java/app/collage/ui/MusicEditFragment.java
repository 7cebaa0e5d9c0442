/*
 * Edits when the editor's music plays on the timeline, as one span on the thumb line.
 * initRunnable, set before the base setup, seeks to 0, empties the list and builds selectedItem
 * from the music's saved start and end. Starting playback resets the span to the play position,
 * drags write new bounds into it, and commitEdit writes the span back to the music in seconds. The
 * left button restores the saved range and exits; the right button commits the span if it changed,
 * then commits the player.
 */
package app.collage.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvaza.Music;
import com.ralviria.slideshowmaker.zimi.R;

import java.io.File;
import java.util.ArrayList;

import app.editor.TimelineModel;
import app.editor.model.MediaClip;
import app.editor.util.TimeUtils;
import app.video.player.CollageOverlay;
import app.video.player.ExportCallback;
import app.video.player.MediaItem;

/**
 * The music timeline panel: the editor's music as a span over the video. Playing places it: the
 * span runs from where play starts to where it pauses; its edges can also be dragged. OK gives the
 * music that time on the timeline.
 */
public class MusicEditFragment extends CollageFragment {
    public Music music;
    public float savedStart;
    public float savedEnd;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null music leaves the panel with no span, and commitEdit and onLeftClick then change
        // nothing.
        music = TimelineModel.mInstance.music;
        initRunnable = () -> {
            seekTo(0);
            thumbLine.updateScroll(timelineScroll.getScrollX());
            adapter.setItems(new ArrayList<>(), -1);
            if (music != null) {
                savedStart = music.getTimelineStart();
                savedEnd = music.getTimelineEnd();
                // When the saved end is not after the start (such as a range never set), the span
                // runs to the video's end.
                int end = savedEnd > savedStart ? TimeUtils.toMillis(savedEnd) : durationMs;
                selectedItem = new MediaClip(null, music.getMusicPath(), new MediaItem(TimeUtils.toMillis(savedStart), end, 1));
                ArrayList<MediaItem> spans = new ArrayList<>();
                spans.add(selectedItem.media);
                thumbLine.setItems(spans);
                // The 1 matches the last argument given to the span's MediaItem above.
                thumbLine.selectAndEdit(1, true);
                wordHintView.setVisibility(View.VISIBLE);
                ((TextView) wordHintView).setText(new File(String.valueOf(music.getMusicPath())).getName());
            }
        };
        super.onViewCreated(view, savedInstanceState);
        titleView2.setText(R.string.music);
        addButton.setVisibility(View.GONE);
        playerStateIcon.setOnClickListener(new MusicPlayClickListener(this));
        thumbLine.dragCallback = new ExportCallback() {
            @Override
            public void onCancel() {
                commitEdit();
            }

            @Override
            public void onStep(int index, int start, int end) {
                // Each drag step writes the new bounds straight into the span; a cancelled drag
                // commits them.
                selectedItem.media.start = start;
                selectedItem.media.end = end;
            }
        };
    }

    @Override
    public boolean attachOverlay(CollageOverlay overlay) {
        // Music has nothing to show over the video.
        return false;
    }

    /** Gives the music the span's time. */
    @Override
    public void commitEdit() {
        hasSelection = false;
        if (music != null && selectedItem != null) {
            music.setTimelineRange(TimeUtils.toSeconds(selectedItem.media.start), TimeUtils.toSeconds(selectedItem.media.end));
        }
        thumbLine.invalidate();
    }

    /** Playing from here places the music's start at the play position; the end of the video keeps it. */
    @Override
    public void startPlayback(boolean start, int timeMs) {
        // Reaching the video's end commits the span as it stands.
        if (timeMs >= durationMs) {
            commitEdit();
        } else if (selectedItem != null && start) {
            hasSelection = true;
            // Start and end are both set to the current play position, an empty span at that
            // point.
            selectedItem.media.start = player.getPosition();
            selectedItem.media.end = selectedItem.media.start;
        }
    }

    @Override
    public void onLeftClick() {
        if (music != null) {
            // Puts back the range read when the panel opened.
            music.setTimelineRange(savedStart, savedEnd);
        }
        player.exit();
    }

    @Override
    public void onRightClick() {
        // The span is written only when playback or a drag changed it.
        if (hasSelection) {
            commitEdit();
        }
        player.commit();
    }
}

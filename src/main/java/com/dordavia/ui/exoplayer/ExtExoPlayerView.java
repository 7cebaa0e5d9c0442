package com.dordavia.ui.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.MediaSource;

import app.editor.widget.player.PlaybackControls;

/**
 * A video view for an ExoPlayer that its screen creates and releases: the video on a TextureView,
 * shown once the player has a video track (what lies behind shows until then), and a spinner while
 * the player buffers. The screen keeps
 * the media source, where playback was left, and whether it was paused here.
 */
public class ExtExoPlayerView extends FrameLayout {

    public MediaSource mediaSource;
    public PlaybackListener playbackListener;
    public ExoPlayer player;
    /** True until the screen has (re)created the player: the first open plays too. */
    public boolean inBackground = true;
    public boolean wasPaused;
    public final ComponentListener componentListener = new ComponentListener();
    public boolean useController;
    public PlaybackControls controls;
    public final View contentView;
    public int resumeWindow = -1;
    public long resumePosition;
    public final ProgressBar buffering;

    public ExtExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = new TextureView(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The view starts invisible, so whatever lies behind it shows until refreshTrackViews
        // finds a selected video track.
        contentView.setVisibility(INVISIBLE);
        buffering = new ProgressBar(context);
        buffering.setVisibility(GONE);
        addView(buffering, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Keeps where playback was and releases the player. */
    public void release() {
        if (player != null) {
            resumeWindow = player.getCurrentMediaItemIndex();
            // A negative content position is stored as 0, so resumePosition is never negative.
            resumePosition = Math.max(0, player.getContentPosition());
            player.release();
            // Cleared so a later release does nothing, and refreshTrackViews and updateBuffering
            // hide their views.
            player = null;
        }
    }

    /** The video shows while the player has a video track. */
    public void refreshTrackViews(boolean isNewPlayer) {
        boolean video = player != null && player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_VIDEO);
        contentView.setVisibility(video ? VISIBLE : INVISIBLE);
    }

    public void updateBuffering() {
        // The spinner shows only while the player buffers with play requested. A paused player
        // that is buffering shows no spinner.
        boolean loading = player != null && player.getPlaybackState() == Player.STATE_BUFFERING && player.getPlayWhenReady();
        buffering.setVisibility(loading ? VISIBLE : GONE);
    }

    /** Told of playback by its screen. */
    public interface PlaybackListener {
    }

    /**
     * Keeps the spinner and the video view in step with the player this listener is added to.
     */
    public class ComponentListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int state) {
            updateBuffering();
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            refreshTrackViews(false);
        }
    }
}

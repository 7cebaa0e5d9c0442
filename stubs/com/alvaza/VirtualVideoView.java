package com.alvaza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alvaza.models.Scene;

import java.util.List;

/**
 * Stand-in for the video engine SDK's VirtualVideoView, the player view the renderer (not rebuilt)
 * draws a VirtualVideo into. It draws nothing and plays by the clock: the position (s) runs from
 * where it was started or sought to, until the video's end. It tells its PlayerListener, on the main
 * thread, that a loaded video is ready, where playback is, and that it reached the end; loading a
 * video reports its highlights (the scenes' starts in ms) to the info listener.
 */
public class VirtualVideoView extends FrameLayout {
    private static final long TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private PlayerControl.PlayerListener listener;
    private PlayerControl.OnInfoListener infoListener;
    private VirtualVideo video;
    private float position;
    private long startedAt = -1;

    public VirtualVideoView(Context context) {
        super(context);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlaybackListener(PlayerControl.PlayerListener listener) {
        this.listener = listener;
    }

    public void setOnInfoListener(PlayerControl.OnInfoListener listener) {
        infoListener = listener;
    }

    /** Shows the video from its start, paused. */
    public void load(VirtualVideo video) {
        pause();
        this.video = video;
        position = 0;
        if (infoListener != null) {
            List<Scene> scenes = video.getScenes();
            int[] highlights = new int[scenes.size()];
            float start = 0;
            for (int i = 0; i < highlights.length; i++) {
                highlights[i] = (int) (start * 1000);
                start += scenes.get(i).getDuration();
            }
            infoListener.onInfo(VirtualVideo.INFO_WHAT_GET_VIDEO_HIGHTLIGHTS, 0, highlights);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayerPrepared();
            }
        });
    }

    public void start() {
        if (video != null && !isPlaying()) {
            if (position >= getDuration()) {
                position = 0;
            }
            startedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
        handler.removeCallbacks(tick);
    }

    public boolean isPlaying() {
        getCurrentPosition();
        return startedAt >= 0;
    }

    public void seekTo(float seconds) {
        position = Math.max(0, Math.min(seconds, getDuration()));
        if (startedAt >= 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    /**
     * @param mode how the renderer is to seek (1: to the exact frame); no renderer draws here.
     */
    public void seekTo(int positionMs, int mode) {
        seekTo(positionMs / 1000f);
    }

    /** @return the length of the loaded video (s). */
    public float getDuration() {
        return video == null ? 0 : video.getDuration();
    }

    /** @return where playback is (s); at the end, playback stops. */
    public float getCurrentPosition() {
        if (startedAt >= 0) {
            float now = position + (SystemClock.uptimeMillis() - startedAt) / 1000f;
            if (now < getDuration()) {
                return now;
            }
            position = getDuration();
            startedAt = -1;
        }
        return position;
    }

    private void tick() {
        float now = getCurrentPosition();
        boolean playing = startedAt >= 0;
        if (playing) {
            handler.postDelayed(tick, TICK_MS);
        }
        if (listener != null) {
            listener.onGetCurrentPosition(now);
            if (!playing) {
                listener.onPlayerCompletion();
            }
        }
    }

    /** Redraws the current frame; nothing is rendered by the stand-in, so it only invalidates. */
    public void refresh() {
        invalidate();
    }
}

package com.alvaza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the video engine SDK's VirtualVideoView, the player view the renderer (not rebuilt)
 * draws a VirtualVideo into. It draws nothing: it keeps the playback clock of the video built into
 * it (VirtualVideo.build) and tells its PlayerListener, on the main thread, that the video is ready,
 * where playback is, and that it reached the end.
 */
public class VirtualVideoView extends FrameLayout {
    private static final long TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private PlayerControl.PlayerListener listener;
    private PlayerControl.OnInfoListener infoListener;
    private float durationS;
    private float positionS;
    private long startedAt;
    private float startedFrom;
    private boolean playing;

    public VirtualVideoView(Context context) {
        super(context);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The renderer's events (none come from this stand-in, which renders nothing). */
    public void setOnInfoListener(PlayerControl.OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnPlaybackListener(PlayerControl.PlayerListener listener) {
        this.listener = listener;
    }

    /** Takes a newly built video of that length, stopped at its start, and reports it ready. */
    void load(float durationS) {
        pause();
        this.durationS = durationS;
        positionS = 0;
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayerPrepared();
            }
        });
    }

    public void start() {
        if (playing) {
            return;
        }
        if (positionS >= durationS) {
            positionS = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        startedFrom = positionS;
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (playing) {
            positionS = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(tick);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * @param mode how the renderer is to seek (1: to the exact frame); no renderer draws here.
     */
    public void seekTo(int positionMs, int mode) {
        positionS = Math.max(0, Math.min(durationS, positionMs / 1000f));
        startedAt = SystemClock.uptimeMillis();
        startedFrom = positionS;
    }

    public void seekTo(float positionS) {
        seekTo((int) (positionS * 1000), 0);
    }

    /** @return the length of the loaded video (s). */
    public float getDuration() {
        return durationS;
    }

    /** @return where playback is (s). */
    public float getCurrentPosition() {
        if (!playing) {
            return positionS;
        }
        return Math.min(durationS, startedFrom + (SystemClock.uptimeMillis() - startedAt) / 1000f);
    }

    private void tick() {
        float now = getCurrentPosition();
        if (now >= durationS) {
            positionS = durationS;
            playing = false;
        } else {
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

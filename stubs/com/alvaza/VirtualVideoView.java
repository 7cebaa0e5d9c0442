package com.alvaza;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alvaza.models.Scene;

import java.util.List;

/**
 * Stand-in for the video engine SDK's VirtualVideoView, the view the renderer (not rebuilt) draws a
 * VirtualVideo into. It plays by the clock: the position (s) runs from where it was started or
 * sought to, until the video's end. Loading a video reports its highlights (the scenes' starts in
 * ms) to the info listener.
 */
public class VirtualVideoView extends FrameLayout {
    private VirtualVideo video;
    private PlayerControl.OnInfoListener infoListener;
    private float position;
    private long startedAt = -1;

    public VirtualVideoView(Context context) {
        super(context);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInfoListener(PlayerControl.OnInfoListener listener) {
        infoListener = listener;
    }

    /** Shows the video from its start, paused. */
    public void load(VirtualVideo video) {
        this.video = video;
        position = 0;
        startedAt = -1;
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
    }

    public float getDuration() {
        return video == null ? 0 : video.getDuration();
    }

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

    public boolean isPlaying() {
        getCurrentPosition();
        return startedAt >= 0;
    }

    public void start() {
        if (video != null && !isPlaying()) {
            if (position >= getDuration()) {
                position = 0;
            }
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
    }

    public void seekTo(float seconds) {
        position = Math.max(0, Math.min(seconds, getDuration()));
        if (startedAt >= 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }
}

package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video engine SDK's VirtualVideo (the renderer is not rebuilt): holds a video's
 * scenes and reports the duration they add up to; a snapshot fills the bitmap plainly.
 */
public class VirtualVideo {
    /** PlayerControl.OnInfoListener code whose object is the video's highlights (int[]). */
    public static final int INFO_WHAT_GET_VIDEO_HIGHTLIGHTS = 5;

    private final List<Scene> scenes = new ArrayList<>();

    public static Scene createScene() {
        return new Scene();
    }

    public static Music createMusic(String path) {
        return new Music(path);
    }

    public void addScene(Scene scene) {
        scenes.add(scene);
    }

    public List<Scene> getScenes() {
        return scenes;
    }

    /**
     * @return the scenes' durations added up (s).
     */
    public float getDuration() {
        float duration = 0;
        for (Scene scene : scenes) {
            duration += scene.getDuration();
        }
        return duration;
    }

    /**
     * Fills the bitmap with the frame at that time: plain black, as no renderer draws it.
     *
     * @return whether the video has a frame at that time.
     */
    public boolean getSnapshot(Context context, float timeS, Bitmap bitmap, boolean exact) {
        if (timeS < 0 || timeS > getDuration()) {
            return false;
        }
        bitmap.eraseColor(Color.BLACK);
        return true;
    }

    public void release() {
        scenes.clear();
    }
}

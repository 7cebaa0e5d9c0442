package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video engine SDK's VirtualVideo (the renderer is not rebuilt): holds a video's
 * scenes and reports the duration they add up to; a snapshot fills the bitmap plainly. Built into a
 * VirtualVideoView it gives the player its length; an export draws nothing: it reports its progress
 * and end to the ExportListener on the main thread and leaves a plain text file at the output path.
 */
public class VirtualVideo {
    /** PlayerControl.OnInfoListener code whose object is the video's highlights (int[]). */
    public static final int INFO_WHAT_GET_VIDEO_HIGHTLIGHTS = 5;

    public static final int RESULT_SUCCESS = 0;
    /** An export of a video without scenes, or whose file cannot be written. */
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_CANCELED = -2;
    private static final int EXPORT_STEPS = 20;
    /** How long each export step takes (ms), as a renderer takes its time, so that a cancel can land. */
    private static final long EXPORT_STEP_MS = 25;

    private final List<Scene> scenes = new ArrayList<>();
    private final List<Music> musics = new ArrayList<>();
    private volatile boolean exportCanceled;
    /** Picture captions shown over the video. */
    public final List<CaptionLiteObject> subtitles = new ArrayList<>();

    public static Scene createScene() {
        return new Scene();
    }

    public static Music createMusic(String path) {
        return new Music(path);
    }

    public void addScene(Scene scene) {
        scenes.add(scene);
    }

    /** The music the renderer (not rebuilt) mixes under the scenes. */
    public void addMusic(Music music) {
        musics.add(music);
    }

    public List<Music> getMusics() {
        return musics;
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

    /** getSnapshot at the nearest frame. */
    public boolean getSnapshot(Context context, float timeS, Bitmap bitmap) {
        return getSnapshot(context, timeS, bitmap, false);
    }

    /** Makes this video the one the player view plays, from its start. */
    public void build(VirtualVideoView player) {
        player.load(this);
    }

    /**
     * Exports the video to outPath off the main thread; the listener hears, on the main thread, the
     * start, each step, and the end (RESULT_FAILED without scenes or when the file cannot be written).
     */
    public void export(Context context, String outPath, ExportListener listener) {
        exportCanceled = false;
        Handler main = new Handler(Looper.getMainLooper());
        float duration = getDuration();
        int sceneCount = scenes.size();
        main.post(listener::onExportStart);
        ThreadPoolUtils.executeEx(() -> {
            int result = sceneCount == 0 ? RESULT_FAILED : RESULT_SUCCESS;
            for (int step = 1; result == RESULT_SUCCESS && step <= EXPORT_STEPS; step++) {
                if (exportCanceled) {
                    result = RESULT_CANCELED;
                } else {
                    try {
                        Thread.sleep(EXPORT_STEP_MS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    int progress = step;
                    main.post(() -> listener.onExporting(progress, EXPORT_STEPS));
                }
            }
            if (result == RESULT_SUCCESS) {
                File out = new File(outPath);
                out.getParentFile().mkdirs();
                try (FileWriter writer = new FileWriter(out)) {
                    writer.write("VirtualVideo stand-in export: " + sceneCount + " scenes, " + duration + " s\n");
                } catch (IOException e) {
                    result = RESULT_FAILED;
                }
            }
            int end = result;
            main.post(() -> listener.onExportEnd(end));
        });
    }

    /** Ends a running export with RESULT_CANCELED. */
    public void cancelExport() {
        exportCanceled = true;
    }

    public void addSubtitleObject(CaptionLiteObject caption) {
        subtitles.add(caption);
    }

    public void deleteSubtitleObject(CaptionLiteObject caption) {
        subtitles.remove(caption);
    }

    public void release() {
        scenes.clear();
    }
}

package com.alvaza.internal.editor;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.MediaObject;
import com.alvaza.models.VisualCustomFilter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the video engine SDK's EnhanceVideoEditor. Its editing side (the renderer) is not
 * rebuilt: the global custom filters are only registered. Its player plays one local media file
 * through the platform's MediaPlayer, and media info is read through MediaMetadataRetriever.
 */
public class EnhanceVideoEditor {
    private static final String[] AUDIO_EXTENSIONS = {"mp3", "wav", "aac", "m4a", "ogg", "flac", "amr", "wma"};
    private static final Map<Integer, Object> globalFilters = new HashMap<>();
    private static int nextFilterId = 1;

    private final MediaPlayer player = new MediaPlayer();
    private MediaObject source;
    private boolean autoRepeat;

    public EnhanceVideoEditor(Context context) {
    }

    public static void initialize(Context context, String appName, String version, String packageName, String extra) {
    }

    /**
     * @return the media's duration in ms, or 0 when it cannot be read.
     */
    public static int getMediaInfo(String path, Object videoConfig, Object audioConfig) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /**
     * @return an AudioObject for an audio file (by its extension), else a MediaObject.
     */
    public static MediaObject createMediaObject(String path) {
        String ext = path == null ? "" : path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String audio : AUDIO_EXTENSIONS) {
            if (audio.equals(ext)) {
                return new AudioObject(path);
            }
        }
        return new MediaObject(path);
    }

    /**
     * @return the filter's id, or 0 for a configuration that is not JSON.
     */
    public static int registerCustomFilterGlobal(Context context, String paraJson) {
        try {
            return registerFilter(new JSONObject(paraJson));
        } catch (JSONException | NullPointerException e) {
            LogUtil.e("registerCustomFilterGlobal: " + e.getMessage());
            return 0;
        }
    }

    public static int registerCustomFilterGlobal(VisualCustomFilter filter) {
        return registerFilter(filter);
    }

    private static synchronized int registerFilter(Object filter) {
        int id = nextFilterId++;
        globalFilters.put(id, filter);
        return id;
    }

    public static synchronized boolean unregisterCustomFilterGlobal(int id) {
        return globalFilters.remove(id) != null;
    }

    public static synchronized boolean unregisterAllGlobalCustomFilters() {
        globalFilters.clear();
        return true;
    }

    public void addDataSource(MediaObject media) {
        source = media;
    }

    /**
     * Opens the data source added last.
     *
     * @return whether it can be played.
     */
    public boolean prepare() {
        if (source == null) {
            return false;
        }
        try {
            player.setDataSource(source.getMediaPath());
            player.setLooping(autoRepeat);
            if (source instanceof AudioObject) {
                float volume = ((AudioObject) source).getMixFactor() / 100f;
                player.setVolume(volume, volume);
            }
            player.prepare();
            return true;
        } catch (IOException | RuntimeException e) {
            LogUtil.e("prepare " + source.getMediaPath() + ": " + e);
            return false;
        }
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
        source = null;
    }

    public void release() {
        player.release();
        source = null;
    }

    public void seekTo(int ms) {
        player.seekTo(ms);
    }

    public int getCurrentPostion() {
        return player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setAutoRepeat(boolean repeat) {
        autoRepeat = repeat;
        player.setLooping(repeat);
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(mp -> listener.onCompletion(this));
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener((mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener((mp, what, extra) -> listener.onInfo(this, what, extra, null));
    }

    public interface OnCompletionListener {
        void onCompletion(EnhanceVideoEditor editor);
    }

    public interface OnErrorListener {
        boolean onError(EnhanceVideoEditor editor, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(EnhanceVideoEditor editor, int what, int extra, Object obj);
    }
}

/*
 * Plays one audio file through an EnhanceVideoEditor, with the public API in seconds and the
 * editor in milliseconds. setDataSource replaces the current AudioObject and has to come before
 * the volume, speed, range and filter calls that act on that object, while prepare, start, pause
 * and stop go straight to the editor. Listener setters wrap the caller's callback in an editor
 * listener that drops the editor argument. release frees the editor and the audio object and sets
 * both to null.
 */
package com.alvaza;

import android.content.Context;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.MusicFilterType.MusicReverbOption;
import com.alvaza.utils.internal.AudioFilterHelper;

import static com.alvaza.models.MusicFilterType.MUSIC_FILTER_CUSTOM;

/**
 * 背景音乐播放器
 */
public class MusicPlayer {
    public EnhanceVideoEditor editor;
    public AudioObject audioObject;

    public MusicPlayer(Context context) {
        editor = new EnhanceVideoEditor(context);
    }

    public float getCurrentPostion() {
        // Milliseconds from the editor become seconds, so 2500 gives 2.5.
        return editor.getCurrentPostion() / 1000.f;
    }

    public boolean isPlaying() {
        return editor.isPlaying();
    }

    public void pause() {
        editor.pause();
    }

    public boolean prepare() {
        return editor.prepare();
    }

    public void release() {
        // Both references are set to null, so a second release does nothing.
        if (editor != null) {
            editor.release();
            editor = null;
        }
        if (audioObject != null) {
            audioObject.recycle();
            audioObject = null;
        }
    }

    public void reset() {
        editor.reset();
        if (audioObject != null) {
            audioObject.recycle();
        }
    }

    public void seekTo(float positionS) {
        if (editor != null) {
            // Seconds are truncated to milliseconds, so 1.2345 seeks to 1234.
            editor.seekTo((int) (positionS * 1000));
        }
    }

    public void setAutoRepeat(boolean repeat) {
        editor.setAutoRepeat(repeat);
    }

    public void setDataSource(String fileName, float volume) {
        // The previous object is recycled and the editor reset before the new source is added, so
        // the old source is dropped.
        if (audioObject != null) {
            audioObject.recycle();
        }
        // Volume is passed scaled by 1000, so 0.8 becomes 800.
        audioObject = new AudioObject(fileName, (int) (volume * 1000));
        editor.reset();
        editor.addDataSource(audioObject);
    }

    public void setFactor(int mixFactor) {
        if (audioObject != null) {
            audioObject.setMixFactor(mixFactor);
        }
    }

    public void setMusicFilter(MusicFilterType type) {
        setMusicFilter(type, 0.5f);
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        editor.setOnCompletionListener(new EnhanceVideoEditor.OnCompletionListener() {
            @Override
            public void onCompletion(EnhanceVideoEditor mp) {
                listener.onCompletion();
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        editor.setOnErrorListener(new EnhanceVideoEditor.OnErrorListener() {
            @Override
            public boolean onError(EnhanceVideoEditor mp, int what, int extra) {
                return listener.onError(what, extra);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        editor.setOnInfoListener(new EnhanceVideoEditor.OnInfoListener() {
            @Override
            public boolean onInfo(EnhanceVideoEditor mp, int what, int extra, Object obj) {
                return listener.onInfo(what, extra, obj);
            }
        });
    }

    public void setSpeed(float speed) {
        // Call only after setDataSource, since audioObject is used directly here.
        audioObject.setSpeed(speed);
    }

    public boolean setTimeRange(float leftTimeS, float rightTimeS) {
        if (audioObject != null) {
            // Seconds become whole milliseconds; returns false when no data source is set.
            audioObject.setTimeRange((int) (leftTimeS * 1000), (int) (rightTimeS * 1000));
        } else {
            return false;
        }
        return true;
    }

    /**
     * 设置音量 0.0~1.0
     *
     * @param volume 音量.
     * @return ture成功，false失败.
     */
    public boolean setVolume(float volume) {
        if (audioObject != null) {
            // Clamped to 0..1 and stored as a mix factor of 0..100, so 0.456 gives 45 and 1.5
            // gives 100.
            float newv = Math.max(0, Math.min(1, volume));
            audioObject.setMixFactor((int) (newv * 100));
            return true;
        }
        return false;
    }

    public void start() {
        editor.start();
    }

    public void stop() {
        editor.stop();
    }

    public void setMusicFilter(MusicFilterType type, float paramter) {
        setMusicFilter(type, paramter, null, null);
    }

    public void setMusicFilter(MusicFilterType type, float paramter, MusicReverbOption[] paramterEcho, MusicReverbOption[] paramterReverb) {
        // Does nothing without a data source or with a null type; the parameter is passed on
        // unclamped, and only the custom type gets a filter description.
        if (audioObject != null && type != null) {
            AudioObject.AudioFilterType audioFilterType = null;
            if (type == MUSIC_FILTER_CUSTOM) {
                audioFilterType = AudioFilterHelper.createFilterParam(paramter, paramterEcho, paramterReverb);
            }
            audioObject.setAudioFilterType(type.ordinal(), audioFilterType);
        }

    }

    public void setDataSource(String fileName) {
        if (audioObject != null) {
            audioObject.recycle();
        }
        // The factory result is cast to AudioObject, which throws ClassCastException if a
        // different media type comes back.
        audioObject = (AudioObject) EnhanceVideoEditor.createMediaObject(fileName);
        editor.reset();
        editor.addDataSource(audioObject);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra, Object arg);
    }
}

/*
 * Contract for a player that combines playback control and filter selection with a list of
 * PlayerCallback listeners, a prepare and release lifecycle, a volume setting and access to its
 * container, video view and VirtualVideo.
 */
package app.editor;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

import app.collage.ui.filter.FilterSelectionListener;

/**
 * Player with listener registration and access to its views.
 */
public interface CollagePlayer extends PlaybackController, FilterSelectionListener {

    /**
     * Listeners get progress as a value out of max, plus start and completion events.
     */
    interface PlayerCallback {
        void onProgress(int progress, int max);

        void onStart();

        void onComplete();
    }

    void addListener(PlayerCallback listener);

    void removeListener(PlayerCallback listener);

    void prepare();

    void release();

    FrameLayout getContainer();

    VirtualVideoView getVideoView();

    void setVolume(float volume);

    VirtualVideo getVirtualVideo();

}

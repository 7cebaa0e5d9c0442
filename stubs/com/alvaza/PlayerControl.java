package com.alvaza;

/**
 * Stand-in for the video engine SDK's PlayerControl: the player's listeners.
 */
public interface PlayerControl {
    /**
     * Told of a player event: its code (one is VirtualVideo.INFO_WHAT_GET_VIDEO_HIGHTLIGHTS), an
     * argument and an object.
     */
    interface OnInfoListener {
        boolean onInfo(int what, int extra, Object obj);
    }

    /**
     * Told on the main thread when a video is ready to play, where playback is (s), and when it
     * reaches the end.
     */
    interface PlayerListener {
        void onPlayerPrepared();

        void onGetCurrentPosition(float positionS);

        void onPlayerCompletion();
    }
}

package app.editor;

/**
 * Playback control contract; isPlaying lets callers choose between pause and play.
 */
public interface PlaybackController {
    void pause();
    void play();
    boolean isPlaying();
    void seekTo(int position);
    int getCurrentPosition();
    int getDuration();
}

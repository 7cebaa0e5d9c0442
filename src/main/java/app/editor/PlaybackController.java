package app.editor;

/**
 * Playback control contract; isPlaying lets callers choose between pause and play. A panel ends with
 * commit (keep its edits) or exit (drop them).
 */
public interface PlaybackController {
    void pause();
    void play();
    boolean isPlaying();
    void seekTo(int position);
    int getCurrentPosition();
    int getDuration();
    int getPosition();
    void commit();
    void exit();
}

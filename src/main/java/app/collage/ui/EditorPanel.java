package app.collage.ui;

/**
 * The panel host's preview: tells its listener when the user taps the video.
 */
public class EditorPanel {
    /**
     * Called when the user taps the preview video.
     */
    public interface Listener {
        void onPreviewClick();
    }

    public Listener listener;
}

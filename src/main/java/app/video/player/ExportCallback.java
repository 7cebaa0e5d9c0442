package app.video.player;

/**
 * Receives export progress steps and cancellation.
 */
public interface ExportCallback {
    void onCancel();

    void onStep(int index, int start, int end);
}

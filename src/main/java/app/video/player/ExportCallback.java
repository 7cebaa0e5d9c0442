package app.video.player;

/**
 * Receives export progress steps and cancellation.
 */
public interface ExportCallback {
    void onCancel();

    void onStep(int i, int i2, int i3);
}

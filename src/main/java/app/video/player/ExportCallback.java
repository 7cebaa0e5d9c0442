package app.video.player;

/**
 * Receives each step of a drag of a span's edge on the timeline strip (ThumbNailLine), and the drag's end.
 */
public interface ExportCallback {
    void onCancel();

    void onStep(int index, int start, int end);
}

package app.collage.ui;

import app.video.player.SubtitleOverlayView;

/**
 * Told where the user tapped the caption overlay.
 */
public interface PointListener extends SubtitleOverlayView.TouchListener {
    /**
     * Called with the tap's position; the overlay's own touch callbacks come with the parent
     * interface.
     */
    void onPoint(float x, float y);
}

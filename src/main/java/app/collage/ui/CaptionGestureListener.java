package app.collage.ui;

import android.graphics.PointF;

import app.editor.model.CaptionClip;
import app.video.player.SubtitleOverlayView;

/**
 * Applies drag, rotate and pinch gestures to the selected caption and redraws the overlay.
 */
public class CaptionGestureListener implements SubtitleOverlayView.TransformListener {

    public final CaptionEditor owner;

    public CaptionGestureListener(CaptionEditor panel) {
        this.owner = panel;
    }

    @Override
    public void onDrag(PointF start, PointF end) {
        if (start == null || owner.selectedCaption == null) {
            return;
        }
        float width  = owner.viewWidth;
        float height = owner.viewHeight;

        // The drag is turned into a fraction of the view size: 54 px across a 1080 px view gives
        // 0.05.
        float detaX = (end.x - start.x) / (width * 1.0f);
        float detaY = (end.y - start.y) / (height * 1.0f);

        ((CaptionClip) owner.selectedCaption).caption.offSetCenter(detaX, detaY);
        owner.refreshOverlay();
    }

    @Override
    public void onRotate(float oldScale, float newScale) {
        if (owner.selectedCaption == null) {
            return;
        }

        // newScale is used as an angle change and subtracted: angle 30 with newScale 5 gives 25.
        if (Math.abs(newScale) != 0) {
            float angle = ((CaptionClip) owner.selectedCaption).getAngle();
            float targetAngle = angle - newScale;
            ((CaptionClip) owner.selectedCaption).caption.rotateCaption(targetAngle);
            owner.refreshOverlay();
        }
        if (oldScale != 0.0) {
            float scale = ((CaptionClip) owner.selectedCaption).getScale();
            // Gives scale * oldScale + scale, clamped to 0.8..10.8. A value of 5.8 gives seek bar
            // progress 50.
            float targetScale = ((CaptionClip) owner.selectedCaption).getScale() * oldScale + scale;
            if (targetScale <= 0.8f) {
                targetScale = 0.8f;
            } else if (targetScale >= 10.8f) {
                targetScale = 10.8f;
            }
            // (value-min)*100/(max-min)
            float step = (targetScale - 0.8f) * 100.0f / 10.0f;
            owner.scaleSeekBar.setProgress((int) step);
            ((CaptionClip) owner.selectedCaption).caption.offSetScale(oldScale);
            owner.refreshOverlay();
        }

    }
}

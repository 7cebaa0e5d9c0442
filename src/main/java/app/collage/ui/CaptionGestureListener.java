/*
 * Turns drag and pinch-rotate gestures from the subtitle overlay into changes on the caption
 * editor's selected caption. The selected caption is cast to CaptionClip for each use. A drag
 * moves the caption by the pointer distance measured as a fraction of the view size. A rotate
 * gesture turns the caption, and a scale gesture resizes it and moves the scale seek bar. The
 * overlay is refreshed after each change.
 */
package app.collage.ui;

import android.graphics.PointF;

import app.editor.model.CaptionClip;
import app.video.player.SubtitleOverlayView;

public class CaptionGestureListener implements SubtitleOverlayView.TransformListener {

    public final CaptionEditor owner;

    public CaptionGestureListener(CaptionEditor panel) {
        this.owner = panel;
    }

    @Override
    public void onDrag(PointF start, PointF end) {
        // Without a start point or a selected caption the drag is dropped; end is not checked.
        if (start == null || owner.selectedCaption == null) {
            return;
        }
        float width  = owner.viewWidth;
        float height = owner.viewHeight;

        // Offsets are fractions of the view: a 100-pixel drag across a 500-pixel-wide view gives
        // deltaX 0.2.
        float deltaX = (end.x - start.x) / (width * 1.0f);
        float deltaY = (end.y - start.y) / (height * 1.0f);

        ((CaptionClip) owner.selectedCaption).caption.offSetCenter(deltaX, deltaY);
        owner.refreshOverlay();
    }

    @Override
    public void onRotate(float scaleRatio, float rotationDegrees) {
        if (owner.selectedCaption == null) {
            return;
        }

        // rotationDegrees is used as an angle change and subtracted: angle 30 with rotationDegrees 5 gives 25.
        if (Math.abs(rotationDegrees) != 0) {
            float angle = ((CaptionClip) owner.selectedCaption).getAngle();
            float targetAngle = angle - rotationDegrees;
            ((CaptionClip) owner.selectedCaption).caption.rotateCaption(targetAngle);
            owner.refreshOverlay();
        }
        // Rotation and scale are handled separately, so one gesture can do both, and each
        // refreshes the overlay.
        if (scaleRatio != 0.0) {
            float scale = ((CaptionClip) owner.selectedCaption).getScale();
            // Gives scale * scaleRatio + scale, clamped to 0.8..10.8. A value of 5.8 gives seek bar
            // progress 50.
            float targetScale = ((CaptionClip) owner.selectedCaption).getScale() * scaleRatio + scale;
            if (targetScale <= 0.8f) {
                targetScale = 0.8f;
            } else if (targetScale >= 10.8f) {
                targetScale = 10.8f;
            }
            // (value-min)*100/(max-min)
            float step = (targetScale - 0.8f) * 100.0f / 10.0f;
            // The int cast truncates: a target of 0.85 gives step 0.5 and progress 0. Only the
            // seek bar uses the clamped target; the caption is then offset by scaleRatio itself.
            owner.scaleSeekBar.setProgress((int) step);
            ((CaptionClip) owner.selectedCaption).caption.offSetScale(scaleRatio);
            owner.refreshOverlay();
        }

    }
}

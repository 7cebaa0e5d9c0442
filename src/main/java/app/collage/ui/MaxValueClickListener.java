/*
 * Resets the selected caption's stroke width and colour to the editor defaults, then moves the
 * stroke controls to match, even when no caption is selected.
 */
package app.collage.ui;

import android.view.View;

import app.editor.model.CaptionClip;

public class MaxValueClickListener implements View.OnClickListener {
    public final CaptionEditor target;

    public MaxValueClickListener(CaptionEditor panel) {
        this.target = panel;
    }

    @Override
    public void onClick(View v) {
        if (target.selectedCaption != null) {
            ((CaptionClip) target.selectedCaption).setStrokeWidth(target.defaultStrokeWidth);
            ((CaptionClip) target.selectedCaption).setStrokeColor(target.defaultStrokeColor);
        }

        target.strokeColorPicker.setColor(target.defaultStrokeColor);
        // Width maps onto 0 to 100 over a span of 8, so a default width of 4 sets progress 50.
        target.strokeWidthBar.setProgress((int) (100f * target.defaultStrokeWidth / 8f));
    }
}

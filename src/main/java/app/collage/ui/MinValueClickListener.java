/*
 * Resets the selected caption's fill colour and alpha to the editor defaults, then moves the
 * colour picker and alpha bar to match, even when no caption is selected.
 */
package app.collage.ui;

import android.view.View;

import app.editor.model.CaptionClip;

public class MinValueClickListener implements View.OnClickListener {
    public final CaptionEditor target;

    public MinValueClickListener(CaptionEditor panel) {
        this.target = panel;
    }

    @Override
    public void onClick(View v) {
        if (target.selectedCaption != null) {
            CaptionClip clip = (CaptionClip) target.selectedCaption;
            // The clip's colour field is assigned before setColor receives the same value.
            clip.setColor(clip.color = target.defaultColor);
            ((CaptionClip) target.selectedCaption).setAlpha(target.defaultAlpha);
        }

        target.colorPicker.setColor(target.defaultColor);
        // Alpha is scaled by 100, so 0.5 gives progress 50.
        target.alphaBar.setProgress((int) (100f * target.defaultAlpha));
    }
}

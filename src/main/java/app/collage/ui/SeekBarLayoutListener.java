/*
 * After each layout pass, shifts the caption editor's thumb label by the thumb's left edge minus
 * half the progress track's width.
 */
package app.collage.ui;

import android.view.ViewTreeObserver;
import android.widget.SeekBar;

/**
 * Keeps the label centered over the seek bar thumb.
 */
public class SeekBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CaptionEditor owner;
    public final SeekBar seekBar;

    public SeekBarLayoutListener(CaptionEditor owner, SeekBar seekBar) {
        this.owner = owner;
        this.seekBar = seekBar;
    }

    @Override
    public void onGlobalLayout() {
        int width = seekBar.getProgressDrawable().getBounds().width();
        int thumbLeft = seekBar.getThumb().getBounds().left;
        // This uses integer math: a track 300 wide with the thumb at 120 gives a translation of
        // -30.
        owner.thumbLabel.setTranslationX(thumbLeft - width / 2);
    }
}

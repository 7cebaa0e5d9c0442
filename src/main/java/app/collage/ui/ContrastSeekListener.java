/*
 * Turns the contrast bar into a value from 0 to 4, stored on the panel. During a drag, each user
 * change is saved and sent to the host as the strength. A touch start checks the contrast box,
 * shows the hint and highlights the bar, and release recomputes the value from the final progress
 * and saves and applies it.
 */
package app.collage.ui;

import android.widget.SeekBar;

import com.ralviria.slideshowmaker.zimi.R;

/**
 * The contrast bar: progress maps to 0..4 (a quarter of max gives 1, no change).
 */
public class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final FilterConfigFragment panel;

	public ContrastSeekListener(FilterConfigFragment filterConfigFragment) {
		this.panel = filterConfigFragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// For example, with max 100, progress 25 gives 25 * 4 / 100 = 1.0 and progress 100
			// gives 4.0; changes made in code (fromUser false) are skipped.
			float value = panel.contrast = (progress * 4.0f) / seekBar.getMax();
			panel.saveValues();
			panel.host.setStrength(value);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		panel.contrastCheck.setChecked(true);
		panel.host.showAdjustHint(R.string.filter_config_contrast, panel.contrast);
		panel.contrastBar.highlighted = true;
		panel.contrastBar.invalidate();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		panel.contrast = (seekBar.getProgress() * 4.0f) / seekBar.getMax();
		FilterConfigFragment.saveAndApply(panel);
	}
}

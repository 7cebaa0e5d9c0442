/*
 * Turns saturation bar progress into a value from 0 to 2 on the filter panel. While the user
 * drags, each change is stored and sent to the host. A touch checks and highlights the saturation
 * control, and lifting the finger stores and applies the final value.
 */
package app.collage.ui;

import android.widget.SeekBar;

import com.ralviria.slideshowmaker.zimi.R;

/**
 * The saturation bar: progress maps to 0..2 (half of max gives 1, no change).
 */
public class SaturationSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final FilterConfigFragment panel;

	public SaturationSeekListener(FilterConfigFragment filterConfigFragment) {
		this.panel = filterConfigFragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// With max 100, progress 50 gives 100 / 100 = 1.0, and progress 100 gives 2.0.
			float value = panel.saturation = (progress * 2.0f) / seekBar.getMax();
			panel.saveValues();
			panel.host.setStrength(value);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		panel.saturationCheck.setChecked(true);
		panel.host.showAdjustHint(R.string.filter_config_saturation, panel.saturation);
		panel.saturationBar.highlighted = true;
		panel.saturationBar.invalidate();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		panel.saturation = (seekBar.getProgress() * 2.0f) / seekBar.getMax();
		FilterConfigFragment.saveAndApply(panel);
	}
}

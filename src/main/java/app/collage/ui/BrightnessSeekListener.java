/*
 * Maps the brightness seek bar onto the filter panel's brightness, previewing strength while the
 * user drags and applying the filter when the drag ends.
 */
package app.collage.ui;

import android.widget.SeekBar;

import com.ralviria.slideshowmaker.zimi.R;

public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final FilterConfigFragment panel;

	public BrightnessSeekListener(FilterConfigFragment filterConfigFragment) {
		this.panel = filterConfigFragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// Progress maps linearly onto -1..1: with max 100, progress 0 gives -1, 50 gives 0 and
			// 100 gives 1.
			float value = panel.brightness = ((progress * 2.0f) / ((float) seekBar.getMax())) - 1.0f;
			panel.saveValues();
			panel.host.setStrength(value);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Touching the bar ticks the brightness check box and highlights the bar before any value
		// changes.
		panel.brightnessCheck.setChecked(true);
		panel.host.showAdjustHint(R.string.filter_config_brightness, panel.brightness);
		panel.brightnessBar.highlighted = true;
		panel.brightnessBar.invalidate();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		int maxVal = seekBar.getMax();
		// Recomputed from the final position because a drag can end without any fromUser change.
		panel.brightness = ((progress * 2.0f) / ((float) maxVal)) - 1.0f;
		panel.saveValues();
		panel.host.applyFilter();
	}
}

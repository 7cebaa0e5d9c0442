/*
 * Maps the vignette seek bar to the filter panel's vignette strength and toning mode, previewing
 * while the user drags and saving and applying on release.
 */
package app.collage.ui;

import android.widget.SeekBar;

import com.ralviria.slideshowmaker.zimi.R;

public class VignetteSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final FilterConfigFragment panel;

	public VignetteSeekListener(FilterConfigFragment filterConfigFragment) {
		this.panel = filterConfigFragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// The bar's own progress equals the progress argument here.
			adjustVignette(seekBar.getProgress(), seekBar.getMax());
			FilterConfigFragment.saveAndSetStrength(panel, panel.vignette);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Touching the bar ticks the vignette check box and highlights the bar before any value
		// changes.
		panel.vignetteCheck.setChecked(true);
		panel.vignetteBar.highlighted = true;
		panel.vignetteBar.invalidate();
		panel.host.showAdjustHint(R.string.filter_config_vignette, panel.vignette);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		adjustVignette(seekBar.getProgress(), seekBar.getMax());
		FilterConfigFragment.saveAndApply(panel);
	}

	public final void adjustVignette(int progress, int maxVal) {
		// Progress maps linearly onto 0..1: with max 100, progress 25 gives 0.25.
		panel.vignette = (progress * 1.0f) / maxVal;
		// Any value above 0 up to 1 sets the vignette toning mode; progress 0 gives vignette 0 and
		// mode -1.
		if (panel.vignette > 0.0f && panel.vignette <= 1.0f) {
			panel.toningMode = 65553;
		} else {
			panel.toningMode = -1;
		}
	}
}

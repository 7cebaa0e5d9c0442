/*
 * Turns the transition duration bar into seconds, showing the value while the user drags and
 * sending it to the transition handler on release.
 */
package app.collage.ui;

import android.widget.SeekBar;

import com.ralviria.slideshowmaker.zimi.R;

public class DurationSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final TransitionFragment panel;

	public DurationSeekListener(TransitionFragment transitionFragment) {
		this.panel = transitionFragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// Maps progress linearly to 0.1..2.0 seconds: with max 100, progress 50 gives
			// 0.5*1.9+0.1 = 1.05.
			double value = progress / (seekBar.getMax() + 0.0F) * 1.9F + 0.1F;
			this.panel.durationText.setText(this.panel.getString(R.string.long_s, this.panel.durationFormat.format(value)));
			this.panel.duration = (float) value;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Sends the last value stored during a user drag; a drag with no movement sends the
		// previous duration.
		this.panel.transitionHandler.updateDuration(this.panel.duration, this.panel.currentTransition);
	}
}

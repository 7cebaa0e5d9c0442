/*
 * Maps a seek bar's progress to the filter panel's sharpness, a fraction of the bar's maximum.
 * While the user drags, each change is saved and sent to the host as the live strength. Touch
 * start checks sharpness, highlights the bar and shows a hint. Touch end recomputes the value and
 * runs the panel's save-and-apply step.
 */
package app.collage.ui;

import android.widget.SeekBar;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.ui.ExtFilterSeekBar;

public class SharpnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    public SharpnessSeekListener(FilterConfigFragment panel) {
        this.panel = panel;
    }

    public final FilterConfigFragment panel;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser)  // not from setting progress
        {
            // For example, progress 30 on a bar with max 100 gives 0.3.
            float value = progress * 1.0f / seekBar.getMax();
            panel.sharpen = value;
            float sharpen = panel.sharpen;
            panel.saveValues();
            panel.host.setStrength(sharpen);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        panel.sharpenCheck.setChecked(true);
        ExtFilterSeekBar sharpenBar = panel.sharpenBar;
        sharpenBar.highlighted = true;
        sharpenBar.invalidate();
        panel.host.showAdjustHint(R.string.filter_config_sharpness, panel.sharpen);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        int progress=seekBar.getProgress();
        // The value is recomputed from the final progress, so it is correct even when the last
        // change did not come from the user.
        panel.sharpen = progress * 1.0f / seekBar.getMax();
        FilterConfigFragment.saveAndApply(panel);
    }
}

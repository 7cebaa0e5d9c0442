/*
 * Feeds a seek bar into FilterConfigFragment's white-balance value as progress divided by max, so
 * 30 of 100 gives 0.3. User drags save the value and pass it live to the host's setStrength. A
 * touch start checks temperatureCheck, highlights the bar and shows the adjust hint. Release
 * recomputes the value from the final progress and calls saveAndApply.
 */
package app.collage.ui;

import android.widget.SeekBar;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.ui.ExtFilterSeekBar;

public class WhiteBalanceSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final FilterConfigFragment owner;

    public WhiteBalanceSeekListener(FilterConfigFragment filterConfigFragment) {
        this.owner = filterConfigFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls are ignored here.
        if (fromUser) {
            owner.temperature = (((float) progress) * 1.0f) / ((float) seekBar.getMax());
            float temp = owner.temperature;
            owner.saveValues();
            owner.host.setStrength(temp);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.temperatureCheck.setChecked(true);
        ExtFilterSeekBar temperatureBar = owner.temperatureBar;
        temperatureBar.highlighted = true;
        temperatureBar.invalidate();
        owner.host.showAdjustHint(R.string.filter_config_white_balance, owner.temperature);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.temperature = (((float) seekBar.getProgress()) * 1.0f) / ((float) seekBar.getMax());
        FilterConfigFragment.saveAndApply(owner);
    }
}

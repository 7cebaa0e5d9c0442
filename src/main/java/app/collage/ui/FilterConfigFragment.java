/*
 * Fragment with six adjustment sliders, each paired with a checkbox, plus a toning reset and a
 * press-to-compare button, all working on the FilterParams of the host activity. On view creation
 * the host's params are copied into the fragment's float fields and pushed to the bars by
 * updateSeekBars. The seek listeners and the static helpers then write the fields back with
 * saveValues before asking the host to set strength or apply the filter. A NaN field means the
 * adjustment is off: its checkbox is cleared and its bar is not highlighted.
 */
package app.collage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.ui.ExtFilterSeekBar;

import app.editor.common.FilterHost;
import app.editor.common.FilterParams;

public class FilterConfigFragment extends BaseFragment {
    public FilterHost host;
    public Callback callback;
    public CheckBox brightnessCheck;
    public CheckBox contrastCheck;
    public CheckBox saturationCheck;
    public CheckBox sharpenCheck;
    public CheckBox temperatureCheck;
    public CheckBox vignetteCheck;
    public ExtFilterSeekBar brightnessBar;
    public ExtFilterSeekBar contrastBar;
    public ExtFilterSeekBar saturationBar;
    public ExtFilterSeekBar sharpenBar;
    public ExtFilterSeekBar temperatureBar;
    public ExtFilterSeekBar vignetteBar;
    /**
     * NaN marks an adjustment as unset; updateSeekBars unchecks and unhighlights the matching bar
     * for it.
     */
    public float brightness = Float.NaN;
    public float contrast = Float.NaN;
    public float saturation = Float.NaN;
    public float sharpen = Float.NaN;
    public float temperature = Float.NaN;
    public float vignette = Float.NaN;
    /**
     * -1 means no toning; updateSeekBars uses this value, not vignette, to decide the vignette
     * row's check state.
     */
    public int toningMode = -1;
    /**
     * Read in onCreateView, so it must be set before the view is built for the toning-all box to
     * be hidden.
     */
    public boolean toningAllVisible = true;
    public CheckBox toningAllCheck;
    public FilterParams filterParams = null;

    /**
     * Copies the fields into the host's params first, so the host sees the current values when its
     * strength is set.
     */
    public static void saveAndSetStrength(FilterConfigFragment fragment, float strength) {
        fragment.saveValues();
        fragment.host.setStrength(strength);
    }

    /**
     * Stores the fields before applyFilter, so the host applies the values now on screen.
     */
    public static void saveAndApply(FilterConfigFragment fragment) {
        fragment.saveValues();
        fragment.host.applyFilter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity must implement FilterHost, or this cast throws ClassCastException.
        host = (FilterHost) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frgmnt_fiter_config_layout, container, false);


        toningAllCheck = findView(R.id.cbToningAll);
        if (!toningAllVisible) {
            toningAllCheck.setVisibility(View.GONE);
        }
        findView(R.id.reset).setOnClickListener(new ResetToningClickListener(this));
        findView(R.id.btnDiff).setOnTouchListener(new ToningTouchListener(this));

        brightnessCheck = findView(R.id.tvFilterBrightness);
        contrastCheck = findView(R.id.tvFilterContrast);
        saturationCheck = findView(R.id.tvFilterSaturation);
        sharpenCheck = findView(R.id.tvFilterSharpen);
        temperatureCheck = findView(R.id.tvFilterTemperature);
        vignetteCheck = findView(R.id.tvFiltervignette);
        brightnessBar = findView(R.id.sbar_brightness);
        brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        contrastBar = findTypedView(R.id.sbar_contrast);
        contrastBar.setOnSeekBarChangeListener(new ContrastSeekListener(this));
        saturationBar = findTypedView(R.id.sbar_saturation);
        saturationBar.setOnSeekBarChangeListener(new SaturationSeekListener(this));
        sharpenBar = findTypedView(R.id.sbar_sharpen);
        sharpenBar.setOnSeekBarChangeListener(new SharpnessSeekListener(this));
        temperatureBar = findTypedView(R.id.sbar_temperature);
        temperatureBar.setOnSeekBarChangeListener(new WhiteBalanceSeekListener(this));
        vignetteBar = findTypedView(R.id.sbar_vignette);
        vignetteBar.setOnSeekBarChangeListener(new VignetteSeekListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null params object leaves the fields at NaN and -1, and the bars are not updated.
        final FilterParams filterParams = host.getFilterParams();
        if (filterParams != null) {
            brightness = filterParams.brightness;
            contrast = filterParams.contrast;
            saturation = filterParams.saturation;
            sharpen = filterParams.sharpen;
            vignette = filterParams.vignette;
            temperature = filterParams.temperature;
            toningMode = filterParams.toningMode;
            updateSeekBars();
        }
    }

    /**
     * Clears every adjustment, redraws the bars in their unset state, stores the cleared values in
     * the host params and sets strength to 0.
     */
    public final void resetValues() {
        brightness = Float.NaN;
        contrast = Float.NaN;
        saturation = Float.NaN;
        sharpen = Float.NaN;
        vignette = Float.NaN;
        temperature = Float.NaN;
        toningMode = -1;

        updateSeekBars();
        saveValues();
        host.setStrength(0.0F);
    }

    /**
     * Writes all seven fields to the host params, and does nothing when the host returns null.
     */
    public final void saveValues() {
        final FilterParams filterParams = host.getFilterParams();
        if (filterParams != null) {
            filterParams.brightness = this.brightness;
            filterParams.contrast = this.contrast;
            filterParams.saturation = this.saturation;
            filterParams.sharpen = this.sharpen;
            filterParams.temperature = this.temperature;
            filterParams.vignette = this.vignette;
            filterParams.toningMode = this.toningMode;
        }
    }

    public final void updateSeekBars() {

        brightnessBar.neutralProgress = 50;
        // Brightness runs from -1 to 1 across the bar: with max 100, a brightness of 0 gives 100 *
        // 1 / 2 = 50 and -1 gives 0. A NaN brightness makes progress NaN, which the check below
        // catches.
        float progress = brightnessBar.getMax() * (this.brightness - (-1)) / 2;
        if (Float.isNaN(progress)) {
            // This is integer division of max by 2, so a max of 101 gives 50.
            progress = brightnessBar.getMax() / 2;
            brightnessCheck.setChecked(false);
            brightnessBar.highlighted = false;
            brightnessBar.invalidate();
        } else {
            brightnessCheck.setChecked(true);
            brightnessBar.highlighted = true;
            brightnessBar.invalidate();
        }
        brightnessBar.setProgress((int) (progress));

        // Contrast maps 0..4 onto the bar, with neutral at a quarter: with max 100, a contrast of
        // 1 gives progress 25.
        contrastBar.neutralProgress = 25;
        if (Float.isNaN(this.contrast)) {
            progress = contrastBar.getMax() * 1.0f / 4;
            contrastBar.setProgress((int) (progress));
            contrastCheck.setChecked(false);
            contrastBar.highlighted = false;
            contrastBar.invalidate();
        } else {
            contrastBar.highlighted = true;
            contrastBar.invalidate();
            contrastCheck.setChecked(true);
            contrastBar.setProgress((int) ((contrast * contrastBar.getMax()) / 4));
        }

        // Saturation maps 0..2 onto the bar, with neutral at half: with max 100, a saturation of 1
        // gives 50.
        saturationBar.neutralProgress = 50;
        if (Float.isNaN(this.saturation)) {
            saturationCheck.setChecked(false);
            saturationBar.highlighted = false;
            saturationBar.invalidate();
            progress = saturationBar.getMax() * 1.0f / 2;
            saturationBar.setProgress((int) progress);
        } else {
            saturationCheck.setChecked(true);
            saturationBar.highlighted = true;
            saturationBar.invalidate();
            saturationBar.setProgress((int) ((this.saturation * saturationBar.getMax()) / 2));
        }

        if (Float.isNaN(sharpen)) {
            sharpenCheck.setChecked(false);
            sharpenBar.highlighted = false;
            sharpenBar.invalidate();
        } else {
            sharpenCheck.setChecked(true);
            sharpenBar.highlighted = true;
            sharpenBar.invalidate();
        }
        // This is set after the branch even when sharpen is NaN, and casting NaN to int yields 0,
        // so an unset sharpen puts the bar at 0. Sharpen maps 0..1 onto the bar.
        this.sharpenBar.setProgress((int) (sharpen * this.sharpenBar.getMax()));


        if (Float.isNaN(temperature)) {
            temperatureCheck.setChecked(false);
            temperatureBar.highlighted = false;
            temperatureBar.invalidate();
        } else {
            temperatureBar.highlighted = true;
            temperatureBar.invalidate();
            temperatureCheck.setChecked(true);
        }
        // Same rule as sharpen: with max 100, a temperature of 0.5 gives 50, and NaN gives 0.
        this.temperatureBar.setProgress((int) (temperatureBar.getMax() * this.temperature));

        // The vignette row's checkbox and highlight follow toningMode, while its progress below
        // comes from vignette.
        if (-1 != toningMode) {
            vignetteBar.highlighted = true;
            vignetteBar.invalidate();
            vignetteCheck.setChecked(true);
        } else {
            vignetteBar.highlighted = false;
            vignetteBar.invalidate();
            vignetteCheck.setChecked(false);
        }
        // vignette maps 0..1 onto the bar; NaN gives progress 0.
        this.vignetteBar.setProgress((int) (vignetteBar.getMax() * this.vignette));
    }


    public interface Callback {

    }

}

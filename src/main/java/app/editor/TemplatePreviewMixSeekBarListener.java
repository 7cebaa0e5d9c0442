package app.editor;

import android.widget.SeekBar;

import com.alvaza.Music;
import com.dordavia.Template_PreviewActivity;

/**
 * Applies the user's mix slider value. It stores it as the activity's mixFactor, shows it as text,
 * and passes it to the current Music if one is set.
 */
public class TemplatePreviewMixSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Template_PreviewActivity activity;

    public TemplatePreviewMixSeekBarListener(Template_PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user drags are applied, so setting the bar from code does not rewrite these
            // values.
            this.activity.mixFactor = progress;
            this.activity.mixValueText.setText(Integer.toString(progress));
            Music music = this.activity.music;
            // With no Music loaded, the value is still kept in mixFactor and shown on screen.
            if (music != null) {
                music.setMixFactor(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

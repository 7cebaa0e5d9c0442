/*
 * Lets the user scrub the speed preview with a seek bar. Playback pauses while the thumb is
 * dragged and resumes afterwards only if it was playing when the drag began; wasPlaying carries
 * that state between the two touch callbacks.
 */
package app.editor;

import android.widget.SeekBar;

import com.dordavia.SpeedPreviewActivity;

import app.editor.utils.TimeUtils;

public class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SpeedPreviewActivity activity;
    public boolean wasPlaying;

    public SpeedSeekBarListener(SpeedPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is ignored; only user drags seek the player.
        if (fromUser) {
            activity.player.seekTo(TimeUtils.toSeconds(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        wasPlaying = activity.player.isPlaying();
        if (wasPlaying) {
            activity.player.pause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (wasPlaying) {
            activity.player.start();
        }
    }
}

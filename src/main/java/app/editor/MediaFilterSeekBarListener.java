/*
 * Links the filter screen's seek bar to its player. User drags seek the player to
 * TimeUtils.toSeconds(progress), and playback is paused for the length of a touch drag.
 */
package app.editor;

import android.widget.SeekBar;

import app.editor.utils.TimeUtils;
import com.dordavia.MediaFilterConfigActivity;

public class MediaFilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MediaFilterConfigActivity activity;
    /**
     * Holds whether the player was playing when the current drag began.
     */
    public boolean seeking;

    public MediaFilterSeekBarListener(MediaFilterConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Changes set from code, where fromUser is false, never seek, so updating the bar
            // during playback does not loop back into the player.
            this.activity.player.seekTo(TimeUtils.toSeconds(progress));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.seeking = this.activity.player.isPlaying();
        if (this.seeking) {
            this.activity.player.pause();
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Resumes only if playback was running at drag start; a player that was paused stays
        // paused.
        if (this.seeking) {
            this.activity.player.start();
        }

    }
}

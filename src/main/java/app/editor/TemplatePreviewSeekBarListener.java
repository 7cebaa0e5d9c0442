/*
 * Links the template preview's seek bar to its player. User drags seek to
 * TimeUtils.toMilliseconds(progress) and update the shown progress, and playback pauses during a
 * touch drag.
 */
package app.editor;

import android.util.Log;
import android.widget.SeekBar;

import app.editor.util.TimeUtils;
import com.dordavia.Template_PreviewActivity;

public class TemplatePreviewSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Template_PreviewActivity activity;
    /**
     * Records whether playback was running at the last drag start. It is overwritten by each new
     * drag.
     */
    public boolean wasPlaying;

    public TemplatePreviewSeekBarListener(Template_PreviewActivity activity) {
        this.activity = activity;
        this.wasPlaying = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user changes seek, so progress updates made from code do not feed back into the
            // player.
            this.activity.player.seekTo(TimeUtils.toMilliseconds(progress), 1);
            this.activity.updateProgress(progress);
            Log.e(this.activity.TAG, "onProgressChanged....var2 :::" + " " + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Playback is captured before pausing, so the drag end knows whether to resume.
        this.wasPlaying = this.activity.player.isPlaying();
        if (this.wasPlaying) {
            this.wasPlaying = true;
            this.activity.player.pause();
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Resumes only if playing when the drag began; a paused preview stays paused.
        if (this.wasPlaying) {
            this.activity.player.start();
            Log.e(this.activity.TAG, "onStopTrackingTouch....var2");
        }
    }
}

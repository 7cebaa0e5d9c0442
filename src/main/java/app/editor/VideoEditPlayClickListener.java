package app.editor;

import android.view.View;

import com.dordavia.VideoEditActivity;

/**
 * Play button: runs startPlayback when playStarted is false; otherwise replay at start or end of playback, else dialog 2.
 */
public class VideoEditPlayClickListener implements View.OnClickListener {
    public final VideoEditActivity activity;

    public VideoEditPlayClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.playStarted) {
            activity.startPlayback();
        } else {
            // A position of zero or at least the duration counts as start or end.
            if (activity.effectSetting.position == 0 || activity.effectSetting.position >= activity.playerView.getDuration()) {
                activity.replay();
            } else {
                activity.onCreateDialog(2).show();
            }
        }
    }
}

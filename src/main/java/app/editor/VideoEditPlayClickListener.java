package app.editor;

import android.view.View;

import com.dordavia.VideoEditActivity;

/**
 * Play button: runs m0 when R0 is false; otherwise r0 at start or end of playback, else dialog 2.
 */
public class VideoEditPlayClickListener implements View.OnClickListener {
    public final VideoEditActivity activity;

    public VideoEditPlayClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.R0) {
            activity.m0();
        } else {
            // A position of zero or at least the duration counts as start or end.
            if (activity.F0.e == 0 || activity.F0.e >= activity.J0.getDuration()) {
                activity.r0();
            } else {
                activity.onCreateDialog(2).show();
            }
        }
    }
}

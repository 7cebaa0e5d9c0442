package app.editor;

import android.view.View;

import com.dordavia.VideoEditActivity;

/**
 * Listener for play/pause button clicks.
 */
public class VideoEditPlayToggleListener implements View.OnClickListener {
    public final VideoEditActivity activity;

    public VideoEditPlayToggleListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click calls exactly one of p() or y(), chosen by what f() returns at that moment.
        if (activity.f()) {
            activity.p();
        } else {
            activity.y();
        }
    }
}

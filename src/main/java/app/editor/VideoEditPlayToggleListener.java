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
        // Each click calls exactly one of pause() or play(), chosen by what isPlaying() returns at that moment.
        if (activity.isPlaying()) {
            activity.pause();
        } else {
            activity.play();
        }
    }
}

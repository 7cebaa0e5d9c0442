package app.editor;

import android.view.View;

import com.dordavia.VideoEditActivity;

/**
 * Click listener whose only effect is reading the activity's current mode.
 */
public class VideoEditTrackClickListener implements View.OnClickListener {
    public final VideoEditActivity activity;

    public VideoEditTrackClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The value is read and then dropped; a null mode at click time throws NullPointerException.
        int mode = activity.mode.value;
    }
}

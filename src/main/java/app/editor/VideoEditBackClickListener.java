/*
 * Routes a click on the video editor's back control to the activity's onBackPressed, so it acts
 * like the system back key.
 */
package app.editor;

import android.view.View;

import com.dordavia.VideoEditActivity;

public class VideoEditBackClickListener implements View.OnClickListener {
    public final VideoEditActivity activity;

    public VideoEditBackClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

package app.editor;

import android.content.pm.ActivityInfo;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.utils.Log;
import com.dordavia.VideoEditActivity;
import com.dordavia.ui.HighLightSeekBar;

/**
 * Info listener for video player.
 */
public class VideoEditInfoListener implements PlayerControl.OnInfoListener {
    public final VideoEditActivity activity;

    public VideoEditInfoListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(int what, int extra, Object obj) {
        // Portrait is requested only while askPortrait is set; clearing askPortrait stops later info-2 events from
        // repeating the request.
        if (what == 2) {
            if (activity.askPortrait) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.askPortrait = false;
            }
        } else if (what == VirtualVideo.INFO_WHAT_GET_VIDEO_HIGHTLIGHTS && obj != null) {
            HighLightSeekBar bar = activity.seekBar;
            // The highlights array replaces bar.highlights as a whole, and invalidate() redraws the
            // bar with it.
            bar.highlights = (int[]) obj;
            bar.invalidate();
        } else if (what == 4) {
            Log.d(activity.logTag, "First frame");
        }
        return false;
    }
}

/*
 * Copies the highlight positions reported by the player into the activity's HighLightSeekBar and
 * redraws it. All other info events are ignored, and the method always returns false.
 */
package app.editor;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.dordavia.MediaFilterConfigActivity;
import com.dordavia.ui.HighLightSeekBar;

public class MediaFilterHighlightInfoListener implements PlayerControl.OnInfoListener {
    public final MediaFilterConfigActivity activity;

    public MediaFilterHighlightInfoListener(MediaFilterConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(int what, int extra, Object obj) {
        // Acts only when what equals INFO_WHAT_GET_VIDEO_HIGHTLIGHTS and is not 2. In that case
        // obj must be an int array, or the cast throws ClassCastException.
        if (what != 2 && what == VirtualVideo.INFO_WHAT_GET_VIDEO_HIGHTLIGHTS) {
            HighLightSeekBar highlightBar = this.activity.highlightBar;
            highlightBar.highlights = (int[]) obj;
            highlightBar.invalidate();
        }

        return false;
    }
}

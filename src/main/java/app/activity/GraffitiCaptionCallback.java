package app.activity;

import com.alvaza.models.caption.CaptionLiteObject;
import com.dordavia.demo.VideoEditAloneActivity;

import app.collage.ui.GraffitiFragment;

/**
 * Puts the graffiti panel's picture captions on the host's video, and redraws the preview when one
 * is added or changes its time.
 */
public class GraffitiCaptionCallback implements GraffitiFragment.CaptionCallback {
    public final VideoEditAloneActivity activity;

    public GraffitiCaptionCallback(VideoEditAloneActivity activity) {
        this.activity = activity;
    }

    public void onCaptionAdded(CaptionLiteObject caption) {
        // The contains check stops a caption that is added twice from showing twice on the video.
        if (!activity.virtualVideo.subtitles.contains(caption)) {
            activity.virtualVideo.addSubtitleObject(caption);
        }
        activity.playerView.refresh();
    }

    public void updateCaption(CaptionLiteObject caption) {
        // The caption is deleted and added again rather than edited in place, so the video picks
        // up its changed time before the redraw.
        activity.virtualVideo.deleteSubtitleObject(caption);
        activity.virtualVideo.addSubtitleObject(caption);
        activity.playerView.refresh();
    }
}

package app.editor;

import com.alvaza.VirtualVideo;
import com.dordavia.Template_PreviewActivity;

public class TemplatePreviewCallback implements MediaListFragment.Callback {

    public final Template_PreviewActivity activity;

    public TemplatePreviewCallback(Template_PreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards fragment callbacks to Template_PreviewActivity: onVideo to playVideo with the
     * VirtualVideo, onEmpty to clearVideo.
     */
    @Override
    public void onVideo(VirtualVideo vv) {
        Template_PreviewActivity.playVideo(activity, vv);
    }

    @Override
    public void onEmpty() {
        Template_PreviewActivity.clearVideo(activity);
    }
}

package app.editor;

import android.content.DialogInterface;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.dordavia.SpeedPreviewActivity;
import com.dordavia.Template_PreviewActivity;

import app.editor.model.ClipTaskInfo;

/**
 * The ae_image_menu list of a picture slot that holds a video: item 0 replaces the slot's media, item 1
 * opens the clip's speed screen, whose scene comes back to the preview.
 */
public class EditorPresenter implements DialogInterface.OnClickListener {
    public final Template_PreviewActivity activity;
    public final ClipTaskInfo info;

    public EditorPresenter(Template_PreviewActivity activity, ClipTaskInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's index in ae_image_menu; any other index does nothing.
        if (which == 0) {
            activity.replaceMedia(info, 0);
        } else if (which == 1) {
            // A fresh scene holding only this clip's media, so the speed screen works on that clip
            // alone.
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(info.media);
            // The result comes back under REQUEST_SPEED.
            SpeedPreviewActivity.start(activity, scene, Template_PreviewActivity.REQUEST_SPEED);
        }
    }
}

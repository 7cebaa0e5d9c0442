/*
 * Supplies one fixed Scene whenever VideoPlayerHelper asks for scenes. Each addScenes call adds
 * the same Scene instance captured at construction to the given VirtualVideo.
 */
package app.editor;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.dordavia.MediaFilterConfigActivity;

public class MediaFilterSceneAdder implements VideoPlayerHelper.SceneCallback {
    public final MediaFilterConfigActivity activity;
    public final Scene scene;

    public MediaFilterSceneAdder(MediaFilterConfigActivity activity, Scene scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void addScenes(VirtualVideo video) {
        video.addScene(this.scene);
    }
}

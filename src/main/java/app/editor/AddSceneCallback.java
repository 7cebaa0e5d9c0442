/*
 * Adapts one scene to VideoPlayerHelper's scene callback: each addScenes call appends the scene
 * fixed at construction to the VirtualVideo passed in.
 */
package app.editor;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.dordavia.SpeedPreviewActivity;

public class AddSceneCallback implements VideoPlayerHelper.SceneCallback {
    public final SpeedPreviewActivity activity;
    public final Scene scene;

    public AddSceneCallback(SpeedPreviewActivity activity, Scene scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void addScenes(VirtualVideo m) {
        m.addScene(scene);
    }
}

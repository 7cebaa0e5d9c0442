package app.editor;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

/**
 * Builds a player's video anew from the scenes a callback adds.
 */
public class VideoPlayerHelper {
    public interface SceneCallback {
        void addScenes(VirtualVideo video);
    }

    /**
     * All scenes must be added by the callback before build runs.
     */
    public static VirtualVideo load(VirtualVideoView player, SceneCallback callback) {
        VirtualVideo video = new VirtualVideo();
        callback.addScenes(video);
        // Built after the callback returns, so the player gets the complete scene list.
        video.build(player);
        return video;
    }
}

package app.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

/**
 * The template preview's player: it shows a template's layers with the media put into them. Each
 * update builds a new VirtualVideo, one scene a filled media layer, and hands it to the Callback, or
 * tells it that no layer holds media yet.
 */
public class MediaListFragment extends Fragment {
    public VirtualVideoView contentView;
    /** How many media layers one page of the template has. */
    public int pageSize;
    public Callback callback;

    /** The player is there from the fragment's attachment, before its view is shown. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Made here rather than in onCreateView, so update can post to it before the view is
        // shown.
        contentView = new VirtualVideoView(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return contentView;
    }

    /**
     * @param immediate builds now; false builds on the next turn of the main loop, after the caller
     *                  has put the media into the layers.
     */
    public void update(boolean immediate, AEFragmentInfo info) {
        if (immediate) {
            build(info);
        } else {
            // post runs on the main thread after the current message, so media put into the layers
            // during this turn is included.
            contentView.post(() -> build(info));
        }
    }

    private void build(AEFragmentInfo info) {
        VirtualVideo video = new VirtualVideo();
        // Empty layers are skipped, so scene i is the i-th filled layer, not the i-th layer.
        for (AEFragmentInfo.LayerInfo layer : info.getLayers()) {
            if (layer.media != null) {
                MediaObject media = layer.media.clone();
                // Takes the first duration of the media and places it at the layer's start; for
                // example, start 2000 and duration 1500 give the timeline range 2000 to 3500.
                media.setTimeRange(0, layer.duration);
                media.setTimelineRange(layer.start, layer.start + layer.duration);
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(media);
                video.addScene(scene);
            }
        }
        // A zero duration means no layer held media.
        if (video.getDuration() > 0) {
            // callback must be set before update; build never checks it for null.
            callback.onVideo(video);
        } else {
            callback.onEmpty();
        }
    }

    public interface Callback {
        void onVideo(VirtualVideo vv);

        void onEmpty();
    }
}

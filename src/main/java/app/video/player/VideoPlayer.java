package app.video.player;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.editor.util.FrameLookup;
import app.video.model.Clip;
import app.video.model.Frame;

/**
 * A sticker on the preview: it shows its frame sequence (track), one frame each interval while
 * playing, and tells its listener when it is tapped.
 */
public class VideoPlayer extends ImageView {
    public interface OnItemClickListener {
        void onItemSelected(VideoPlayer videoPlayer);
    }

    /** A frame sequence: its frames, its parts and how it plays. */
    public static class Sequence {
        public FrameLookup.Mode mode = FrameLookup.Mode.CYCLING;
        public List<Frame> frames = new ArrayList<>();
        public List<Clip> clips = new ArrayList<>();
        public int totalDuration;
        public Object settings;
        public String coverPath;
    }

    public Sequence track;
    /**
     * Milliseconds between frames while playing.
     */
    public int interval = 100;
    public int playTime;
    public int duration;
    public boolean useCover;
    public boolean frameShown;
    public boolean playing;
    /**
     * Runs on the main looper, so frames are set on the UI thread.
     */
    public final PlayerHandler handler = new PlayerHandler(this, Looper.getMainLooper());
    public final PositionUpdater positionUpdater = new PositionUpdater(this);

    public VideoPlayer(Context context, Sequence track, final OnItemClickListener listener) {
        super(context);
        this.track = track;
        // Copied once; later changes to track.totalDuration aren't seen here.
        duration = track.totalDuration;
        setOnClickListener(v -> listener.onItemSelected(VideoPlayer.this));
    }

    public void showFrame(String path) {
        // Decodes at full size; a failed decode sets a null bitmap and clears the image.
        setImageBitmap(BitmapFactory.decodeFile(path));
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** Shows the first frame and plays on from it. */
    public void play() {
        // Starts one interval before 0, e.g. -100 with the default interval.
        playTime = -interval;
        handler.post(positionUpdater);
    }

    public void stop() {
        handler.removeCallbacks(positionUpdater);
        // Both the queued updater and any pending message 125 are removed, so no frame arrives
        // after stop.
        handler.removeMessages(125);
        playing = false;
    }
}

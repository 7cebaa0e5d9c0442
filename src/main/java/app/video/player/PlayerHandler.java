/*
 * Receives frame messages posted by PositionUpdater on the given looper and shows each frame on
 * the VideoPlayer. While the track cycles, it schedules the next PositionUpdater run, so the two
 * keep playback going in turn.
 */
package app.video.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.editor.util.FrameLookup;

/** Shows each posted frame and schedules the next position update. */
public class PlayerHandler extends Handler {
    public final VideoPlayer player;

    public PlayerHandler(VideoPlayer player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 125 carries the frame's image path in obj. The pending updater is removed before
        // reposting so only one run stays queued. With fewer than two frames, or in another mode,
        // nothing is reposted and updates stop after this frame.
        if (msg.what == 125) {
            player.showFrame((String) msg.obj);
            player.setPlaying(true);
            player.handler.removeCallbacks(player.positionUpdater);
            player.frameShown = true;
            boolean repeat = player.track.mode == FrameLookup.Mode.CYCLING
                    && player.track.frames != null
                    && player.track.frames.size() >= 2;
            if (repeat) {
                player.handler.postDelayed(player.positionUpdater, player.interval);
            }
        }
    }
}

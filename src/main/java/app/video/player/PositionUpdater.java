/*
 * Moves playback forward one tick: each run adds the player's interval to playTime and maps that
 * time back into the track, depending on how many clips it holds. It then looks up the frame for
 * the mapped time and posts it as message 125 to the player's handler. PlayerHandler shows that
 * frame and reposts this runnable, so the two alternate while playback cycles. Queued runs and
 * frame messages are removed first, so an older pending frame is dropped in favor of the new one.
 */
package app.video.player;

import android.text.TextUtils;

import app.editor.util.FrameLookup;
import app.video.model.Clip;
import app.video.model.Frame;

/** Advances the play time by the player's interval and posts the frame shown at that time. */
public class PositionUpdater implements Runnable {

    public final VideoPlayer player;

    public PositionUpdater(VideoPlayer player) {
        this.player = player;
    }

    public void run() {
        // Drops any queued run of this updater so repeated calls do not stack.
        player.handler.removeCallbacks(this);
        player.playTime = player.playTime + player.interval;
        if (player.track != null) {
            int result;
            // The labeled block computes result, the track time to show. Each branch that wraps
            // breaks out, and every other path leaves result as the unchanged elapsed time.
            resolve: {
                int elapsed = player.playTime;
                int firstLength;
                int span;
                int steps;
                int remainder;
                // With two clips, time past the first clip wraps around the second clip's length.
                // For example, first 100 and second 50 at 220 are 120 past the first, take 2 steps,
                // then 120-100+100=120, wrapped modulo totalDuration if it reaches it.
                if (player.track.clips.size() == 2) {
                    firstLength = player.track.clips.get(0).length();
                    if (elapsed > firstLength) {
                        span = player.track.clips.get(1).length();
                        elapsed -= firstLength;

                        for (steps = 0; elapsed - span * steps > span; ++steps) {
                        }

                        result = elapsed - span * steps + firstLength;
                        if (result >= player.track.totalDuration) {
                            result %= player.track.totalDuration;
                        }
                        break resolve;
                    }
                } else if (player.track.clips.size() == 3) {
                    firstLength = player.track.clips.get(0).length();
                    Clip lastClip = player.track.clips.get(2);
                    if (elapsed > firstLength) {
                        // With three clips, times after duration minus the last clip's length land
                        // in the last clip, shifted by its offset. Earlier times past the first
                        // clip wrap within the middle clip as in the two-clip case. For example,
                        // lengths 100, 50 and 30 with duration 180 give a boundary of 150, so 170
                        // maps to 20 plus the last clip's offset.
                        remainder = player.duration - lastClip.length();
                        if (elapsed > remainder) {
                            span = elapsed - remainder + lastClip.offset;
                        } else {
                            span = player.track.clips.get(1).length();
                            steps = elapsed - firstLength;

                            for (result = 0; steps - span * result > span; ++result) {
                            }

                            span = steps - span * result + firstLength;
                        }

                        result = span;
                        break resolve;
                    }
                } else {
                    // Any other clip count wraps by subtracting whole track lengths until the time
                    // is at most totalDuration, so an exact multiple keeps the full length. With
                    // 300, time 750 becomes 150, while 600 becomes 300, not 0.
                    span = player.track.totalDuration;
                    if (elapsed > span) {
                        result = 0;
                        steps = elapsed;
                        elapsed = span;

                        while (true) {
                            remainder = steps - result * elapsed;
                            if (remainder <= elapsed) {
                                result = remainder;
                                break resolve;
                            }

                            ++result;
                        }
                    }
                }

                result = elapsed;
            }

            Frame frame = FrameLookup.findFrame(result, player.track.settings, player.track.frames, player.track.clips, true, 0);
            if (frame != null) {
                player.handler.removeMessages(125);
                // The cover image replaces the frame only when useCover is on and a cover path is
                // set. Either way, the lookup must have found a frame first.
                if (!player.useCover || TextUtils.isEmpty(player.track.coverPath)) {
                    player.handler.obtainMessage(125, frame.path).sendToTarget();
                } else {
                    player.handler.obtainMessage(125, player.track.coverPath).sendToTarget();
                }
            }
        }

    }
}

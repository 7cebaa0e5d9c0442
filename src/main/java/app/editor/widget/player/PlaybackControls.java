/*
 * A tap flips the player's playWhenReady, and updateAll sets the play or pause icon from it. The
 * icon follows later changes only once componentListener has been added to the player, and nothing
 * here adds it.
 */
package app.editor.widget.player;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

/**
 * A player's play/pause control: a tap toggles playback, and the icon follows the player.
 */
public class PlaybackControls extends ImageView {
    /**
     * Set from outside. Assigning it does not redraw the icon, so updateAll has to be called
     * afterwards.
     */
    public ExoPlayer player;
    public final Player.Listener componentListener = new Player.Listener() {
        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            updateAll();
        }
    };

    public PlaybackControls(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                }
            }
        });
        updateAll();
    }

    public void updateAll() {
        boolean playing = player != null && player.getPlayWhenReady();
        setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}

/*
 * Hands a downloaded song to the editor. It releases the adapter's static MediaPlayer, builds the
 * path from the music folder, the title and ".mp3", loads it into a MusicContent, and broadcasts
 * it in an "item_add" intent under "content_string". When fromFile returns null, the user is asked
 * to download first and nothing is sent.
 */
package app.music;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.editor.v3.MusicContent;

public class UseSongClickListener implements View.OnClickListener {
    public final MusicAdapter adapter;
    public final SongItem song;

    public UseSongClickListener(MusicAdapter adapter, SongItem song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // Stopped, released and nulled first, so no preview keeps playing while the song is handed
        // on.
        MediaPlayer player = MusicAdapter.mediaPlayer;
        if (player != null) {
            if (player.isPlaying()) {
                MusicAdapter.mediaPlayer.stop();
            }
            player.release();
            MusicAdapter.mediaPlayer = null;
        }
        StringBuilder builder = new StringBuilder();
        // Same path scheme DownloadClickListener writes to, folder string plus title plus ".mp3".
        builder.append(adapter.getMusicFolder());
        builder.append(song.title + ".mp3");
        Log.e("TAG", "onClick: use_song :::" + builder.toString());
        String path = builder.toString();
        Log.d("event---", "videostatusmaker_use_music");
        // A song that is not downloaded (or that no player opens) has no length to hand on.
        MusicContent content = MusicContent.fromFile(adapter.activity, path);
        if (content == null) {
            Toast.makeText(adapter.context, "Download the song first", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("bbbbb.....", "AudioMusic.......str ::" + path);
        Intent intent = new Intent("item_add");
        intent.putExtra("content_string", content);
        adapter.activity.sendBroadcast(intent);
    }
}

package app.music;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.File;

import app.editor.v3.MusicContent;

public class UseSongClickListener implements View.OnClickListener {
    public final MusicAdapter adapter;
    public final SongItem song;

    public UseSongClickListener(MusicAdapter a, SongItem s) {
        this.adapter = a;
        this.song = s;
    }

    @Override
    public void onClick(View v) {
        MediaPlayer player = MusicAdapter.mediaPlayer;
        if (player != null) {
            if (player.isPlaying()) {
                MusicAdapter.mediaPlayer.stop();
            }
            MusicAdapter.mediaPlayer = null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(adapter.getMusicFolder());
        builder.append(song.title + ".mp3");
        Log.e("TAG", "onClick: use_song :::" + builder.toString());
        String path = builder.toString();
        Log.d("event---", "videostatusmaker_use_music");
        File file = new File(path);
        int duration = MediaPlayer.create(adapter.activity, Uri.parse(path)).getDuration();
        Log.e("bbbbb.....", "AudioMusic.......str ::" + path);
        MusicContent content = new MusicContent(path, file.getName(), 0, duration, duration);
        Intent intent = new Intent("item_add");
        intent.putExtra("content_string", content);
        adapter.activity.sendBroadcast(intent);
    }
}

package app.music;

import android.view.View;

public class SongSelectListener implements View.OnClickListener {
    public final MusicAdapter adapter;
    public final SongItem song;
    public final MusicAdapter.SongHolder holder;
    public final int position;

    public SongSelectListener(MusicAdapter a, SongItem s, MusicAdapter.SongHolder h, int p) {
        this.adapter = a;
        this.song = s;
        this.holder = h;
        this.position = p;
    }

    @Override
    public void onClick(View v) {
        adapter.onSongClick(song, holder, position);
    }
}

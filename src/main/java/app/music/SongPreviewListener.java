/*
 * Forwards a tap to MusicAdapter.onSongClick with the song, row holder and position fixed at
 * construction. It behaves exactly like SongSelectListener.
 */
package app.music;

import android.view.View;

public class SongPreviewListener implements View.OnClickListener {
    public final MusicAdapter adapter;
    public final SongItem song;
    public final MusicAdapter.SongHolder holder;
    public final int position;

    public SongPreviewListener(MusicAdapter adapter, SongItem song, MusicAdapter.SongHolder holder, int position) {
        this.adapter = adapter;
        this.song = song;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onSongClick(song, holder, position);
    }
}

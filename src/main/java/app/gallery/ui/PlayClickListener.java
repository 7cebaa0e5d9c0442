/*
 * Click handler for a whole video row. It forwards the position captured when the row was bound to
 * the adapter's playVideo; the stored holder is kept but never read.
 */
package app.gallery.ui;

import android.view.View;

/** Handles video item click (play). */
public class PlayClickListener implements View.OnClickListener {
    public final VideoListAdapter owner;
    public final int position;
    public final VideoListAdapter.ViewHolder holder;
    public PlayClickListener(VideoListAdapter owner, int position, VideoListAdapter.ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        owner.playVideo(position);
    }
}

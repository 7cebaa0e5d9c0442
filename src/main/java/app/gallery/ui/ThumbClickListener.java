/*
 * Click handler for a row's thumbnail, routed exactly like the row click. The bound position goes
 * to the adapter's playVideo, and the stored holder is not read.
 */
package app.gallery.ui;

import android.view.View;

/** Handles thumbnail click. */
public class ThumbClickListener implements View.OnClickListener {
    public final VideoListAdapter owner;
    public final int position;
    public final VideoListAdapter.ViewHolder holder;
    public ThumbClickListener(VideoListAdapter owner, int position, VideoListAdapter.ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        owner.playVideo(position);
    }
}

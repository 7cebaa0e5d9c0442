package app.collage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.gallery.IVideo;

import java.util.ArrayList;

import app.collage.model.MediaItem;
import app.media.adapter.PhotoGridAdapter;

/** The video picker's grid: each video's thumbnail, length and whether it is picked (taps go to the grid's listener). */
public class VideoGridAdapter extends BaseAdapter {

    /** Implemented by the picker's host: whether grid cell 0 opens the text picture. */
    public interface SelectListener {
        boolean isSelectable();
    }

    public final Context context;
    public final GalleryImageFetcher imageFetcher;
    public final boolean enabled;
    public SelectListener listener;
    public ArrayList<MediaItem> dataSource = new ArrayList<>();

    public VideoGridAdapter(Context context, GalleryImageFetcher imageFetcher, boolean enabled, SelectListener listener) {
        this.context = context;
        this.imageFetcher = imageFetcher;
        this.enabled = enabled;
        this.listener = listener;
    }

    public void setItems(ArrayList<MediaItem> items) {
        dataSource = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /** Whether cell 0 is the text picture: when the host asks for it and the first cell is no plain video. */
    public boolean hasTextCell() {
        // The text cell is offered only when the adapter is not enabled and the host agrees.
        return listener != null && listener.isSelectable() && !enabled;
    }

    @Override
    public int getCount() {
        // One extra cell is counted for the text picture at position 0.
        return (dataSource == null ? 0 : dataSource.size()) + (hasTextCell() ? 1 : 0);
    }

    /** The video of a cell; none for the text picture. */
    @Override
    public MediaItem getItem(int position) {
        // With the text cell, positions shift by one: position 3 shows dataSource item 2, and
        // position 0 has no item.
        int offset = hasTextCell() ? 1 : 0;
        return position < offset ? null : dataSource.get(position - offset);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0 && hasTextCell()) {
            return PhotoGridAdapter.textCell(context, parent);
        }
        MediaItem item = getItem(position);
        // Every item's image must be an IVideo, or the cast throws. Only video cells get the
        // recycled view.
        return PhotoGridAdapter.bindCell(context, item, convertView, parent, ((IVideo) item.image).getDuration());
    }
}

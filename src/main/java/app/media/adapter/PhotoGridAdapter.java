package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.bumptech.glide.Glide;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;

import app.collage.model.MediaItem;
import app.editor.util.TimeFormatter;

/** The photo picker's grid: each photo's thumbnail and whether it is picked; a tap goes to the listener. */
public class PhotoGridAdapter extends BaseAdapter {

    /** Told of a tapped photo and whether the tap picks it. */
    public interface PhotoSelectListener {
        void onPhotoSelected(int position, boolean checked);
    }

    /** Implemented by the picker's host: whether grid cell 0 asks for VIP. */
    public interface PurchaseChecker {
        boolean requiresVip();
    }

    public final Context context;
    public final GalleryImageFetcher imageFetcher;
    public final boolean vip;
    public PhotoSelectListener selectListener;
    public PurchaseChecker purchaseChecker;
    public ArrayList<MediaItem> photos = new ArrayList<>();

    public PhotoGridAdapter(Context context, GalleryImageFetcher imageFetcher, boolean vip, PhotoSelectListener listener) {
        this.context = context;
        this.imageFetcher = imageFetcher;
        this.vip = vip;
        this.selectListener = listener;
    }

    /** Shows a copy of the list, which the loaders go on filling. */
    public void setPhotos(ArrayList<MediaItem> list) {
        photos = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** Whether cell 0 is the text picture: when the host asks for it and the user is not VIP. */
    public boolean hasTextCell() {
        return purchaseChecker != null && purchaseChecker.requiresVip() && !vip;
    }

    @Override
    public int getCount() {
        // The text cell shifts photos by one: 3 photos give 4 cells, with photo 0 in cell 1.
        return photos.size() + (hasTextCell() ? 1 : 0);
    }

    /** The photo of a cell; none for the text picture. */
    @Override
    public MediaItem getItem(int position) {
        int offset = hasTextCell() ? 1 : 0;
        // Cell 0 is the text picture when it is shown, and gives null.
        return position < offset ? null : photos.get(position - offset);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position == 0 && hasTextCell()) {
            View cell = textCell(context, parent);
            // The text cell reports position 0, not picked; while it is shown, no photo has
            // position 0.
            cell.setOnClickListener(v -> selectListener.onPhotoSelected(0, false));
            return cell;
        }
        // Photo cells pass a length of 0, so no duration is shown.
        View view = bindCell(context, getItem(position), convertView, parent, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // The position is the cell's, one past the photo index when the text cell is
                    // shown, and checked is the flipped pick state.
                    selectListener.onPhotoSelected(position, !getItem(position).checked);
                }
            }
        });
        return view;
    }

    /** The text picture's cell, which opens ExtPhotoActivity. */
    public static View textCell(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_media_grid, parent, false);
        ((ImageView) view.findViewById(R.id.ivThumb)).setImageResource(R.drawable.edit_item_text);
        // The text cell never shows a pick mark.
        view.findViewById(R.id.ivChecked).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tvDuration)).setText(R.string.add_text);
        return view;
    }

    /** A grid cell: the item's thumbnail, its pick mark and, for a video, its length. */
    public static View bindCell(Context context, MediaItem item, View convertView, ViewGroup parent, long durationMs) {
        // A recycled cell is reused, and every part of it is set again below so nothing carries
        // over.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_media_grid, parent, false);
        Glide.with(context).load(item.image.getDataPath()).into((ImageView) view.findViewById(R.id.ivThumb));
        view.findViewById(R.id.ivChecked).setVisibility(item.checked ? View.VISIBLE : View.GONE);
        TextView duration = view.findViewById(R.id.tvDuration);
        // A length of 0 or less hides the duration text.
        duration.setVisibility(durationMs > 0 ? View.VISIBLE : View.GONE);
        duration.setText(TimeFormatter.formatTime(durationMs, false));
        return view;
    }
}

/*
 * setItems and select set the inherited selectedPosition and the one-entry selected map, then
 * redraw all rows. onBindViewHolder picks a start and end by the item's runtime type and colours
 * the row from selected. A tap runs select before selectListener, so the highlight has moved by
 * the time the callback runs.
 */
package app.media.adapter;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.editor.model.GraffitiItem;
import app.editor.model.MediaClip;
import app.editor.model.TimelineClip;
import app.editor.util.TimeFormatter;

/**
 * The list of a collage, graffiti or timeline panel's items (MediaClip, GraffitiItem or TimelineClip), one row each with
 * its span; a tap selects the row and tells selectListener.
 */
public class MediaAdapter<T> extends BaseSelectAdapter<MediaAdapter.Holder> {
    /**
     * The constructor keeps the given list itself, so outside changes to it show after the next
     * redraw; setItems copies any other list.
     */
    public List<T> items = new ArrayList<>();
    /** The highlighted rows, by position. */
    public final SparseArray<T> selected = new SparseArray<>();
    public int currentPosition;
    public TextView countView;
    public TextView titleView;

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }

    public MediaAdapter() {
    }

    public MediaAdapter(TextView countView, List<T> items) {
        this.countView = countView;
        this.items = items;
    }

    /**
     * Passing the current list skips the copy. Either way the count label, when set, shows the new
     * size.
     */
    public void setItems(List<T> list, int selectedIndex) {
        if (list != items) {
            items = new ArrayList<>(list);
        }
        select(selectedIndex);
        if (countView != null) {
            countView.setText(String.valueOf(items.size()));
        }
    }

    public int getCount() {
        return items.size();
    }

    public void select(int position) {
        selectedPosition = position;
        selected.clear();
        // A position out of range, such as -1, clears the highlight but is still stored in
        // selectedPosition.
        if (position >= 0 && position < items.size()) {
            selected.put(position, items.get(position));
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Rows are 64dp tall and twice as wide: at density 2.0, size is 128, giving a row 256 by
        // 128 pixels.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size * 2, size));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final T item = items.get(position);
        int start, end;
        String text = "";
        if (item instanceof MediaClip) {
            start = ((MediaClip) item).media.start;
            end = ((MediaClip) item).media.end;
        } else if (item instanceof TimelineClip) {
            start = ((TimelineClip) item).startTime;
            end = ((TimelineClip) item).endTime;
            // Only timeline clips get a first line with the content's file name; the other kinds
            // show just the two times.
            text = new File(String.valueOf(((TimelineClip) item).content)).getName() + "\n";
        } else {
            start = ((GraffitiItem) item).startTime;
            end = ((GraffitiItem) item).endTime;
        }
        TextView view = (TextView) holder.itemView;
        view.setText(text + TimeFormatter.formatTime(start, true) + "\n" + TimeFormatter.formatTime(end, true));
        view.setBackgroundColor(selected.get(position) != null ? 0xffff9800 : 0xff37474f);
        view.setOnClickListener(v -> {
            select(position);
            if (selectListener != null) {
                selectListener.onItemSelected(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

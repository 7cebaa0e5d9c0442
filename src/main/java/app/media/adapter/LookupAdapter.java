/*
 * Both loaders rebuild items and then call updateSelection, which redraws every row. Each row's
 * caption, check mark and icon are worked out at bind time from items, selectedIndex, itemId and
 * progress. Taps reach the listener only while selectable is set.
 */
package app.media.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.ui.ExtCircleSimpleDraweeView;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;
import java.util.List;

import app.collage.model.FilterItem;
import app.editor.listener.ClipSelectListener;
import app.editor.model.DownloadItem;

/**
 * The lookup filter list: names (setData) or online filters (update); the row at itemId shows its
 * download progress, and a tap on a row is reported to the listener while the list is selectable.
 */
public class LookupAdapter extends RecyclerView.Adapter<LookupAdapter.Holder> {
    public final LayoutInflater inflater;
    public final List<FilterItem> items = new ArrayList<>();
    public boolean selectable;
    public ClipSelectListener<Object> listener;
    public int selectedIndex;
    /**
     * The row whose download progress is shown; -1 matches no row.
     */
    public int itemId = -1;
    public int progress;

    public LookupAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null instead of throwing for any index outside the list, such as -1.
     */
    public FilterItem findItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /**
     * Names get an empty cover, so every row of this list shows the default icon; each item's id
     * is its index.
     */
    public void setData(boolean selectable, String[] names, int selected) {
        items.clear();
        for (int i = 0; i < names.length; i++) {
            items.add(new FilterItem(i, names[i], ""));
        }
        this.selectable = selectable;
        updateSelection(selected);
    }

    public void update(boolean selectable, List<DownloadItem> list, int selected) {
        items.clear();
        for (int i = 0; i < list.size(); i++) {
            items.add(new FilterItem(i, list.get(i).name, list.get(i).cover));
        }
        this.selectable = selectable;
        updateSelection(selected);
    }

    /**
     * There is no range check, so an index of -1 or past the end leaves no row checked. The whole
     * list is redrawn, which also rebinds each row's click position.
     */
    public void updateSelection(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.frescolist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final FilterItem item = items.get(position);
        // The percent appears only strictly between 0 and 100. With itemId 3 and progress 42, row
        // 3 reads "Name 42%", while a progress of 0 or 100 shows the plain name.
        boolean downloading = position == itemId && progress > 0 && progress < 100;
        holder.caption.setText(downloading ? item.name + " " + progress + "%" : item.name);
        holder.icon.setChecked(position == selectedIndex);
        // A cover is a drawable's number or a link; a list of names has none.
        if (TextUtils.isEmpty(item.cover)) {
            holder.icon.setImageResource(R.drawable.ic_filter_type0);
        } else if (TextUtils.isDigitsOnly(item.cover)) {
            // A digits-only cover is read as a drawable resource id.
            holder.icon.setImageResource(Integer.parseInt(item.cover));
        } else {
            holder.icon.setImageURI(Uri.parse(item.cover));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectable and listener are read when the tap happens, not at bind time, so
                // switching selectable also takes effect on rows already shown.
                if (selectable && listener != null) {
                    listener.onItemSelected(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView caption;
        public final ExtCircleSimpleDraweeView icon;

        public Holder(View itemView) {
            super(itemView);
            caption = itemView.findViewById(R.id.tvItemCaption);
            icon = itemView.findViewById(R.id.ivItemImage);
        }
    }
}

/*
 * Keeps the slot list together with the adapter that draws it, so insertItem can change the list
 * and tell the adapter in one step. The inner SlotAdapter reads the outer items and listener
 * directly. A tap reports the row's current adapter position with click type 0.
 */
package app.media.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.model.ClipTaskInfo;

/**
 * The slot list of the template preview: its items and the adapter that shows each slot (a
 * thumbnail of its media, or its text) and hands a tap to the ItemClickListener.
 */
public class TemplateListAdapterHolder {
    public final List<ClipTaskInfo> items = new ArrayList<>();
    /**
     * Changes to items made any other way than insertItem reach the screen only after a notify
     * call on this adapter.
     */
    public final RecyclerView.Adapter<SlotHolder> adapter = new SlotAdapter();
    public final ItemClickListener listener;

    public TemplateListAdapterHolder(ItemClickListener listener) {
        this.listener = listener;
    }

    public ClipTaskInfo getItem(int position) {
        return items.get(position);
    }

    public void insertItem(int position, ClipTaskInfo item) {
        // Updates the list first, then calls notifyItemInserted, so only the new row is bound and
        // the rows after it shift by one.
        items.add(position, item);
        adapter.notifyItemInserted(position);
    }

    public interface ItemClickListener {
        void onItemClick(int position, int clickType);
    }

    static class SlotHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView label;

        SlotHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.ivSlotThumb);
            label = view.findViewById(R.id.tvSlot);
        }
    }

    class SlotAdapter extends RecyclerView.Adapter<SlotHolder> {
        @Override
        public SlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SlotHolder holder = new SlotHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_template_slot, parent, false));
            // Set once per holder. getAdapterPosition is read at tap time, so it stays right after
            // inserts that do not rebind the row.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), 0));
            return holder;
        }

        @Override
        public void onBindViewHolder(SlotHolder holder, int position) {
            ClipTaskInfo item = items.get(position);
            if (item.type == ClipTaskInfo.Type.TEXT) {
                holder.thumb.setImageDrawable(null);
                // A text slot shows its own text, or the clip's title when the text is empty.
                holder.label.setText(TextUtils.isEmpty(item.text) ? item.clip.title : item.text);
            } else {
                Glide.with(holder.thumb).load(item.thumbnailPath).into(holder.thumb);
                // A slot with no media shows the empty label whatever its type. Otherwise VIDEO
                // gives the video label and any other type the picture label.
                holder.label.setText(item.media == null ? R.string.slot_empty
                        : item.type == ClipTaskInfo.Type.VIDEO ? R.string.slot_video : R.string.slot_picture);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

/*
 * The slot list lives in Select_MediaActivity and is read directly, with null marking an empty
 * slot. This adapter only draws it and hands taps back: a row tap to SelectClickListener and a
 * delete tap to activity.clearSlot. The marked row comes from the static markedSlot, so a change
 * to it shows only after a redraw.
 */
package app.media.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.bumptech.glide.Glide;
import com.dordavia.Select_MediaActivity;
import com.ralviria.slideshowmaker.zimi.R;

import app.editor.util.TimeFormatter;

/**
 * A template's numbered places: each shows what fills it, and a removal frees it; the place that the
 * next pick fills (Select_MediaActivity.markedSlot) is marked, and a tap marks another.
 */
public class SelectPositionAdapter extends RecyclerView.Adapter<SelectPositionAdapter.PositionHolder> {
    public final Select_MediaActivity activity;

    public SelectPositionAdapter(Select_MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.slots.size();
    }

    @Override
    public PositionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PositionHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_simple_media_checked_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(PositionHolder holder, final int position) {
        // Each bind sets the view state again, because holders are recycled between filled and
        // empty slots.
        MediaObject media = activity.slots.get(position);
        holder.itemView.setOnClickListener(new SelectClickListener(this, position));
        holder.itemView.setSelected(position == Select_MediaActivity.markedSlot);
        // Numbers start at 1, so slot 0 is labelled 1.
        holder.number.setText(Integer.toString(position + 1));
        holder.delete.setVisibility(media != null ? View.VISIBLE : View.GONE);
        holder.bottom.setVisibility(media != null ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound.
                activity.clearSlot(position);
            }
        });
        if (media == null) {
            // An empty slot drops any picture left from a recycled row. Its type icon and duration
            // text are left as they were.
            holder.cover.setImageDrawable(null);
            return;
        }
        holder.type.setImageResource(media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE
                ? R.drawable.edit_item_video : R.drawable.edit_item_image);
        // Seconds become milliseconds before formatting: 3.2 s gives 3200.
        holder.duration.setText(TimeFormatter.formatTime((long) (media.getDuration() * 1000), false));
        // Glide loads the media's own file as the cover.
        Glide.with(holder.cover.getContext()).load(media.getMediaPath()).into(holder.cover);
    }

    public static class PositionHolder extends RecyclerView.ViewHolder {
        public final TextView number;
        public final TextView duration;
        public final ImageView cover;
        public final ImageView type;
        public final View delete;
        public final View bottom;

        public PositionHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.tv_media_num);
            duration = itemView.findViewById(R.id.item_duration);
            cover = itemView.findViewById(R.id.cover);
            type = itemView.findViewById(R.id.ivItemType);
            delete = itemView.findViewById(R.id.part_delete);
            bottom = itemView.findViewById(R.id.buttomLayout);
        }
    }
}

/*
 * Shows watermark clips as icons with two marks: one for the row the user picked and one for clips
 * whose time range contains currentValue. The icon depends on the watermark type looked up through
 * callback, which must be a MosaicItemCallback. setItems loads the list, shows or hides a given
 * label and resets both selection records. Clicking a different row moves the selection, redraws
 * every row and tells selectListener.
 */
package app.media.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.models.DewatermarkObject;
import com.dordavia.ui.CheckSimpleView;

import app.collage.ui.MosaicItemCallback;
import app.editor.watermark.Watermark;
import app.editor.model.WatermarkClip;
import app.util.image.BitmapUtils2;

import java.util.ArrayList;
import java.util.List;

public class MosaicAdapter extends BaseSelectAdapter {
    public List<WatermarkClip> items = new ArrayList<>();
    public MosaicDataProvider callback;
    /**
     * Binding adds each row found in range, with its position as both key and value; only setItems
     * clears it, so rows that leave the range stay recorded.
     */
    public SparseArray<Integer> selectedPositions = new SparseArray<>();
    public int currentValue = 0;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class MosaicViewHolder extends RecyclerView.ViewHolder {
        public CheckSimpleView checkView;

        public MosaicViewHolder(View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.ivItemImage);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MosaicViewHolder holder = (MosaicViewHolder) viewHolder;

        MosaicClickListener listener = (MosaicClickListener) holder.itemView.getTag();
        listener.position = position;

        int iconRes;
        Watermark watermark = ((MosaicItemCallback) callback).host.getWatermark(items.get(position).id);
        // A missing watermark falls back to the mosaic icon, the same as the mosaic type; any type
        // other than mosaic or blur gets the third icon.
        if (watermark == null) {
            iconRes = R.drawable.mosaic_square_n;
        } else if (watermark.type == DewatermarkObject.Type.mosaic) {
            iconRes = R.drawable.mosaic_square_n;
        } else if (watermark.type == DewatermarkObject.Type.blur) {
            iconRes = R.drawable.mosaic_blur_n;
        } else {
            iconRes = R.drawable.osd_square_n;
        }
        BitmapUtils2.setImage(holder.checkView, iconRes);
        // z_2 is true only for the row at selectedPosition.
        holder.checkView.z_2 = position == selectedPosition;

        // 当前值处于该项的起止范围内时标记
        if (items.get(position).getStart() <= currentValue &&
                items.get(position).getEnd() >= currentValue) {
            // Both ends are inclusive: a clip spanning 1000 to 3000 is marked when currentValue is
            // 1000, 2000 or 3000, but not 3001.
            selectedPositions.put(position, position);
            holder.checkView.A = true;
        } else {
            holder.checkView.A = false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.item_mo_layout, parent, false);

        MosaicClickListener listener = new MosaicClickListener();
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new MosaicViewHolder(view);
    }

    public class MosaicClickListener extends PositionClickListener {
        @Override
        public void onClick(View v) {
            // A second click on the selected row does nothing, so the listener fires only when the
            // selection changes.
            if (selectedPosition != position) {
                selectedPosition = position;
                notifyDataSetChanged();
                // 通知选择变化
                if (null != selectListener) {
                    selectListener.onItemSelected(position, items.get(position));
                }
            }
        }
    }

    public interface MosaicDataProvider {
    }

    public void setItems(ArrayList<WatermarkClip> list,
                         TextView textView,
                         int defaultSelection) {
        items.clear();
        if (null != list && list.size() > 0) {
            // The label stays visible only while there is at least one clip.
            textView.setVisibility(View.VISIBLE);
            items.addAll(list);
        } else {
            textView.setVisibility(View.GONE);
        }

        // defaultSelection is stored as given; a value of -1 leaves no row matching.
        this.selectedPosition = defaultSelection;
        selectedPositions.clear();
        notifyDataSetChanged();
    }
}

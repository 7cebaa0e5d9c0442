/*
 * Supplies rows for a list of bucket names and puts fixed rows before them: one "all videos" row
 * in video mode, or "all photos" and "album" rows otherwise. getView shifts each position by that
 * count before it looks up a name.
 */
package app.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.slideshowmaker.zimi.R;

import app.editor.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BucketListAdapter extends BaseAdapter {

    public Context context;
    public List<String> items;
    public boolean isVideoMode;

    public BucketListAdapter(Context context, boolean videoMode) {
        this.context = context;
        items = new ArrayList<String>();
        isVideoMode = videoMode;
    }

    @Override
    public String getItem(int position) {
        String item = items.get(position);
        // Indexes items directly, without the header offset, so a caller must subtract the fixed
        // rows first, as getView does; an empty or null name shows as "n/a".
        return TextUtils.isEmpty(item) ? "n/a" : item;
    }

    @Override
    public int getCount() {
        int ret = 0;

        if (null == items) {
            ret = 0;
        }else if (isVideoMode) {
            // One extra row for the all-videos header; photo mode below adds two header rows, so
            // three names give 3 + 2 = 5 rows.
            ret = items.size() + 1;
        } else {
            ret = items.size() + 2;
        }

        return ret;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dcimbucket, null);
        }

        TextView tvName = TimeUtils.findView(convertView, R.id.tvBucketItem);

        if (isVideoMode) {
            if (position == 0) {
                tvName.setText(R.string.allvideo);
            } else {
                tvName.setText(getItem(position - 1));
            }
        }
        else {
            if (position == 0) {
                tvName.setText(R.string.allphoto);
            } else if (position == 1) {
                tvName.setText(R.string.album);
            } else {
                // Positions from 2 map to items[position - 2], so row 2 shows the first bucket
                // name.
                tvName.setText(getItem(position - 2));
            }
        }
        
        return convertView;

    }

}

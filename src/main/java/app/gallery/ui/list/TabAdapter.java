/*
 * Lists template categories as tabs, each showing the category name and an icon chosen by an exact
 * name match. Tapping a tab hands the category to TabClickListener, which opens that category's
 * own screen. The list passed in is stored directly, not copied, and it must be non-null because
 * its size is read in the constructor.
 */
package app.gallery.ui.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.zimi.Data.Templet_Cate_List;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter {
    public List<Templet_Cate_List.Datum> categories;
    public Context context;

    public TabAdapter(Context context, List<Templet_Cate_List.Datum> data) {
        this.context = context;
        this.categories = data;
        Log.e("oooo........", "22222 :::: " + categories.size());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class TabHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public RelativeLayout container;

        public TabHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.rv_imageView);
            title = v.findViewById(R.id.rv_textView);
            container = v.findViewById(R.id.relativeLayout);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TabHolder tabHolder = (TabHolder) holder;
        // The listener is created on each bind and captures the Datum itself, not the position, so
        // a click opens the category this holder was last bound to.
        final Templet_Cate_List.Datum listData = categories.get(position);
        // Selecting a TextView is what lets a marquee-style title scroll, if the item layout
        // enables marquee.
        tabHolder.title.setSelected(true);
        tabHolder.itemView.setOnClickListener(new TabClickListener(this, listData));
        Log.e("llll........", "onBindViewHolder: listData.getIndexNumber() :::" + listData.getIndexNumber());
        // Names are matched exactly and case-sensitively, so "Good morning" and "Good Night" match
        // only in these spellings; getCategory() must not return null because equals is called on
        // it. Every branch sets the title to the category name; only the icon differs.
        if (listData.getCategory().equals("Trending")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_trending);
        } else if (listData.getCategory().equals("Wedding")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_wedding);
        } else if (listData.getCategory().equals("Cool")) {
            tabHolder.title.setText(listData.getCategory());
            // Not every drawable shares its category's name: "Cool" shows ic_magical here, and
            // "Greeting" below shows ic_lyricle.
            tabHolder.icon.setImageResource(R.drawable.ic_magical);
        } else if (listData.getCategory().equals("Festival")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_festival);
        } else if (listData.getCategory().equals("Greeting")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_lyricle);
        } else if (listData.getCategory().equals("Anniversary")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_anniversary);
        } else if (listData.getCategory().equals("Popular")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_popular);
        } else if (listData.getCategory().equals("India")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_india);
        } else if (listData.getCategory().equals("Good Night")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_gn);
        } else if (listData.getCategory().equals("All")) {
            // "All" shares ic_popular with "Popular" and with any name not listed.
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_popular);
        } else if (listData.getCategory().equals("Love")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_love);
        } else if (listData.getCategory().equals("Sad")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_sad);
        } else if (listData.getCategory().equals("Birthday")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_birthday);
        } else if (listData.getCategory().equals("Holi")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_holi);
        } else if (listData.getCategory().equals("God")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_god);
        } else if (listData.getCategory().equals("English")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_english);
        } else if (listData.getCategory().equals("Friendship")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_friendship);
        } else if (listData.getCategory().equals("Good morning")) {
            tabHolder.title.setText(listData.getCategory());
            tabHolder.icon.setImageResource(R.drawable.ic_gm);
        } else {
            // Any other name, e.g. "Music", falls through to here: the title still shows the name
            // and the icon is ic_popular.
            Log.d("AAAAAA====>", "===else===");
            tabHolder.icon.setImageResource(R.drawable.ic_popular);
            tabHolder.title.setText(listData.getCategory());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tab inflates item_tab_temp; the viewType argument is not used.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_temp, parent, false);
        return new TabHolder(v);
    }

}

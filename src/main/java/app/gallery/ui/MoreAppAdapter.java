/*
 * Shows MoreAppList.DATum entries as item_more rows in a RecyclerView: each bind sets the entry's
 * name, loads its icon with Glide and attaches two listeners that carry the entry. The row
 * listener (MoreAppInstallClickListener) and the button listener (MoreAppOpenClickListener) both
 * call back into openPlayStore, which opens the Play Store details page for the entry's package.
 * The install button is set GONE on every bind, so only the row click can be used.
 */
package app.gallery.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralviria.slideshowmaker.zimi.Data.MoreAppList;
import com.ralviria.slideshowmaker.zimi.R;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<MoreAppList.DATum> items;
    public Context context;

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to it reach
     * getItemCount and onBindViewHolder once the adapter is notified.
     */
    public MoreAppAdapter(Context context, List<MoreAppList.DATum> items, int type) {
        this.context = context;
        this.items = items;
        Log.e("oooo........", "22222 :::: " + this.items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        return new MoreAppViewHolder(view);
    }

    public class MoreAppViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public Button installButton;
        public ImageView icon;
        public RelativeLayout container;

        public MoreAppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.rv_imageView);
            installButton = itemView.findViewById(R.id.btn_ins);
            titleView = itemView.findViewById(R.id.rv_textView);
            container = itemView.findViewById(R.id.relativeLayout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds a MoreAppViewHolder for every viewType.
        MoreAppViewHolder viewHolder = (MoreAppViewHolder) holder;
        MoreAppList.DATum item = items.get(position);
        viewHolder.titleView.setSelected(true);
        viewHolder.titleView.setText(item.getName());
        Glide.with(context).load(item.getIcon()).placeholder(R.drawable.ic_launcher_background).into(viewHolder.icon);
        viewHolder.installButton.setVisibility(View.GONE);
        // New listeners are made on each bind, so a recycled row opens the item now shown in it
        // rather than the one it showed before.
        viewHolder.itemView.setOnClickListener(new MoreAppInstallClickListener(this, item));
        viewHolder.installButton.setOnClickListener(new MoreAppOpenClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void openPlayStore(Context context, String packageName) {
        Intent openURL = new Intent("android.intent.action.VIEW");
        // The package name is appended as the id query value, so "com.example.app" ends the URI
        // with id=com.example.app.
        openURL.setData(Uri.parse(String.format("https://play.google.com/store/apps/details?id=" + packageName)));
        context.startActivity(openURL);
    }
}

/*
 * Shows MoreAppList.DATum entries as item_listmore rows: each bind sets the name, loads
 * getIconNativ into the banner image and getIcon into the icon image with Glide, and attaches
 * listeners to the row and its install button. Both listeners, MoreAppListOpenClickListener on the
 * row and MoreAppListInstallClickListener on the button, call openPlayStore with the entry's
 * package name, so either tap opens that package's Play Store details page. Unlike in
 * MoreAppAdapter, the install button stays visible.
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

public class MoreAppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<MoreAppList.DATum> items;
    public Context context;

    /**
     * Stores the list by reference and logs its size at error level; a later change to the list
     * shows once the adapter is notified.
     */
    public MoreAppListAdapter(Context context, List<MoreAppList.DATum> items) {
        this.context = context;
        this.items = items;
        Log.e("oooo........", "22222 :::: " + this.items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listmore, parent, false);
        return new MoreAppListViewHolder(view);
    }

    public class MoreAppListViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public Button installButton;
        public ImageView icon;
        public ImageView banner;
        public RelativeLayout relativeLayout;

        public MoreAppListViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.rv_imageView);
            banner = itemView.findViewById(R.id.iv_banner);
            installButton = itemView.findViewById(R.id.btn_ins);
            titleView = itemView.findViewById(R.id.rv_textView);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder makes only MoreAppListViewHolder, so this cast matches every holder
        // RecyclerView passes back.
        MoreAppListViewHolder viewHolder = (MoreAppListViewHolder) holder;
        MoreAppList.DATum item = items.get(position);
        viewHolder.titleView.setSelected(true);
        viewHolder.titleView.setText(item.getName());
        // Each image shows the launcher background drawable until its own Glide load finishes; the
        // two loads run independently.
        Glide.with(context).load(item.getIconNativ()).placeholder(R.drawable.ic_launcher_background).into(viewHolder.banner);
        Glide.with(context).load(item.getIcon()).placeholder(R.drawable.ic_launcher_background).into(viewHolder.icon);
        viewHolder.itemView.setOnClickListener(new MoreAppListOpenClickListener(this, item));
        viewHolder.installButton.setOnClickListener(new MoreAppListInstallClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Builds the same Play Store intent as MoreAppAdapter.openPlayStore; the context argument, not
     * the field, starts the activity.
     */
    public void openPlayStore(Context context, String packageName) {
        Intent openURL = new Intent("android.intent.action.VIEW");
        openURL.setData(Uri.parse(String.format("https://play.google.com/store/apps/details?id=" + packageName)));
        context.startActivity(openURL);
    }
}

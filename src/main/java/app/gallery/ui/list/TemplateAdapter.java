/*
 * Shows a horizontal strip of template thumbnails for one category and loads each image with
 * Glide. The strip shows the templates list, while items holds converted entries for the whole
 * category in the same order, so a position in the strip is also an index into items. The last
 * cell carries a "see all" button, and tapping any cell opens the detail screen with the full
 * items list.
 */
package app.gallery.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralviria.slideshowmaker.zimi.Data.Templet_List;
import com.ralviria.slideshowmaker.zimi.MainActivity;
import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.Template_DetailActivity;

import app.editor.AppConfig;
import app.editor.model.ae.AETemplateInfo;

import java.util.ArrayList;
import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<AETemplateInfo> items = new ArrayList<>();
    public List<Templet_List.Datum> templates = new ArrayList<>();
    public Context context;
    public int categoryId;

    public TemplateAdapter(Context context, List<Templet_List.Datum> data, List<AETemplateInfo> items, String catId) {
        this.context = context;
        this.templates = data;
        this.items = items;
        // catId must be a decimal integer string; otherwise the constructor throws
        // NumberFormatException.
        this.categoryId = Integer.valueOf(catId);
    }

    @Override
    public int getItemCount() {
        // Counts the previewed templates, not items: when TempletListCallback gets 10 templates,
        // the strip has 7 cells while items holds 10.
        return templates.size();
    }

    public class TemplateHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public RelativeLayout root;
        public LinearLayout seeButton;

        public TemplateHolder(View v) {
            super(v);
            root = v.findViewById(R.id.rv_main);
            thumbnail = v.findViewById(R.id.imageItem);
            seeButton = v.findViewById(R.id.ll_see);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TemplateHolder templateHolder = (TemplateHolder) holder;

        // Each bind attaches a newly loaded scroll_item animation to the cell's root.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scroll_item);

        templateHolder.root.setAnimation(animation);

        Glide.with(context).load(templates.get(position).getThumb()).into(templateHolder.thumbnail);

        // the last item of the row carries the "see all" button
        // (and only it: a recycled holder that once was last hides it again)
        if (getItemCount() - 1 == position) {
            templateHolder.seeButton.setVisibility(View.VISIBLE);
        } else {
            templateHolder.seeButton.setVisibility(View.GONE);
        }

        // "See all" stores the category in a static field that the screen opened with code
        // AppConfig.CATEGORY reads.
        templateHolder.seeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.categoryIndex = categoryId;
                AppConfig.open(context, AppConfig.CATEGORY);
            }
        });

        templateHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes position as the start index into the full items list, e.g. tapping the
                // fourth cell opens index 3.
                Template_DetailActivity.start(context, (ArrayList) items, position, 700);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maintempalet, parent, false);
        return new TemplateHolder(v);
    }

}

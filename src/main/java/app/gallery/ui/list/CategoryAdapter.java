/*
 * Shows one row per template category, and fills each row with a horizontal strip of that
 * category's templates fetched over the network. Binding a row starts a chain of calls: a token
 * request whose TokenCallback calls getTemplateData, whose TempletListCallback converts the result
 * with toTemplateInfos and installs a TemplateAdapter in the row. The fields templateData,
 * templateItems and templateAdapter are shared by all rows and are replaced by each response in
 * turn. A category's selected flag marks its row as already requested.
 */
package app.gallery.ui.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.zimi.Data.APIClient;
import com.ralviria.slideshowmaker.zimi.Data.APIInterface;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.Data.Templet_Cate_List;
import com.ralviria.slideshowmaker.zimi.Data.Templet_List;
import com.ralviria.slideshowmaker.zimi.R;

import app.editor.model.ae.AETemplateInfo;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    public List<Templet_Cate_List.Datum> categories;
    public List<AETemplateInfo> templateItems = new ArrayList<>();
    public List<Templet_List.Datum> templateData = new ArrayList<>();
    public String tokenLink, dataLink;
    public SharedPreferences prefs;
    public APIInterface tokenApi, dataApi;
    public TemplateAdapter templateAdapter;
    public Context context;

    public CategoryAdapter(Context context, List<Templet_Cate_List.Datum> data) {
        this.context = context;
        this.categories = data;

        // Endpoints come from the "MySharedPref" preferences when set and fall back to the Glob
        // defaults; two API clients are built, one for the token host and one for the data host.
        prefs = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        dataLink = prefs.getString("data_link", Glob.API_DATA);
        tokenLink = prefs.getString("token_link", Glob.API_TOKEN);

        tokenApi = APIClient.getClient(tokenLink).create(APIInterface.class);
        dataApi = APIClient.getClient(dataLink).create(APIInterface.class);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public RecyclerView templateList;

        public CategoryHolder(View v) {
            super(v);
            title = v.findViewById(R.id.rv_textView);
            icon = v.findViewById(R.id.iv_show);
            templateList = v.findViewById(R.id.rv_catlits);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        // each category loads its templates only once
        if (!categories.get(position).isSelected()) {
            Templet_Cate_List.Datum category = categories.get(position);
            categoryHolder.title.setSelected(true);
            categoryHolder.title.setText(category.getCategory());
            final String catId = category.getIndexNumber();
            // The holder travels through both callbacks, so the fetched templates land in this
            // row's nested list.
            tokenApi.getToken().enqueue(new TokenCallback(this, catId, categoryHolder));
            categoryHolder.icon.setOnClickListener(new CategoryClickListener(this, position));
            // The flag is set before either request finishes, so a later rebind of this position
            // does nothing, even if a request fails.
            categories.get(position).setIsSelected(true);
        }
    }

    /**
     * Called from TokenCallback with the "Bearer ..." header value; it always requests page "1" of
     * the category's templates.
     */
    void getTemplateData(String token, final String catId, final CategoryHolder holder) {
        // Empties the old list object in place and then swaps in fresh lists; each row's
        // TemplateAdapter holds its own lists, so rows already shown keep their content.
        templateData.clear();
        templateData = new ArrayList<>();
        templateItems = new ArrayList<>();

        dataApi.getTempletList(token, "1", catId).enqueue(new TempletListCallback(this, catId, holder));
    }

    /**
     * Converts API entries to template items in order, then empties the input list.
     */
    List<AETemplateInfo> toTemplateInfos(List<Templet_List.Datum> list) {
        List<AETemplateInfo> videoItems = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Templet_List.Datum datum = list.get(i);
            AETemplateInfo templateInfo = new AETemplateInfo();
            templateInfo.url = datum.getAsset();
            templateInfo.coverUrl = datum.getThumb();
            templateInfo.name = datum.getTitle();
            // Parsing and printing again normalizes the update time, e.g. "0042" becomes "42"; a
            // non-numeric value throws NumberFormatException and aborts the whole conversion.
            templateInfo.version = Long.toString(Long.parseLong(datum.getUpdateTime()));
            // Float division: width 1080 over height 1920 gives 0.5625; a height of 0 gives
            // Infinity or NaN instead of an exception.
            float ratio = ((float) datum.getWidth()) / ((float) datum.getHeight());
            templateInfo.aspectRatio = ratio;
            templateInfo.videoUrl = datum.getVideo();
            templateInfo.setMediaCounts(datum.getPictureNeed(), datum.getTextNeed(), datum.getVideoNeed());
            videoItems.add(templateInfo);
        }
        list.clear();
        return videoItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allcat, parent, false);
        return new CategoryHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position; that keeps a row's loaded templates in place when the one-time bind above
        // skips it.
        return position;
    }

}

/*
 * Opens SingleCateShow_Activity for one category, passing its index number as the "catid" extra
 * and its name as the "catname" extra, and starts it from the adapter's context.
 */
package app.gallery.ui.list;

import android.content.Intent;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.Data.Templet_Cate_List;
import com.ralviria.slideshowmaker.zimi.M_temp.SingleCateShow_Activity;

public class TabClickListener implements View.OnClickListener {
    public final TabAdapter adapter;
    public final Templet_Cate_List.Datum category;

    public TabClickListener(TabAdapter tabAdapter, Templet_Cate_List.Datum datum) {
        adapter = tabAdapter;
        category = datum;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, SingleCateShow_Activity.class);
        intent.putExtra("catid", category.getIndexNumber());
        intent.putExtra("catname", category.getCategory());
        adapter.context.startActivity(intent);

    }
}

/*
 * Attached by MoreAppListAdapter to the row itself; a click opens the stored item's Play Store
 * page through the adapter's openPlayStore, with the same result as the install button.
 */
package app.gallery.ui;

import android.view.View;

import com.ralviria.slideshowmaker.zimi.Data.MoreAppList;

public class MoreAppListOpenClickListener implements View.OnClickListener {
    public final MoreAppListAdapter adapter;
    public final MoreAppList.DATum item;

    public MoreAppListOpenClickListener(MoreAppListAdapter adapter, MoreAppList.DATum item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openPlayStore(adapter.context, item.getPackageName());
    }
}

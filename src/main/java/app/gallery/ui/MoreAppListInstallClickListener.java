/*
 * Attached by MoreAppListAdapter to each row's install button; a click hands the adapter's context
 * and the item's package name to openPlayStore, which opens the Play Store page.
 */
package app.gallery.ui;

import android.view.View;

import com.ralviria.slideshowmaker.zimi.Data.MoreAppList;

public class MoreAppListInstallClickListener implements View.OnClickListener {
    public final MoreAppListAdapter adapter;
    public final MoreAppList.DATum item;

    public MoreAppListInstallClickListener(MoreAppListAdapter adapter, MoreAppList.DATum item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openPlayStore(adapter.context, item.getPackageName());
    }
}

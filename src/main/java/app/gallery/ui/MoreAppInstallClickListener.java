/*
 * Attached by MoreAppAdapter to the whole row; on click it passes the adapter's context and the
 * stored item's package name to openPlayStore, which opens that app's store page.
 */
package app.gallery.ui;

import android.view.View;

import com.ralviria.slideshowmaker.zimi.Data.MoreAppList;

public class MoreAppInstallClickListener implements View.OnClickListener {
    public final MoreAppAdapter adapter;
    public final MoreAppList.DATum item;

    public MoreAppInstallClickListener(MoreAppAdapter adapter, MoreAppList.DATum item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openPlayStore(adapter.context, item.getPackageName());
    }
}

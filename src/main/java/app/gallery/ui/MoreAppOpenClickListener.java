/*
 * Attached by MoreAppAdapter to the install button, which that adapter hides; if clicked, it opens
 * the item's Play Store page through openPlayStore.
 */
package app.gallery.ui;

import android.view.View;

import com.ralviria.slideshowmaker.zimi.Data.MoreAppList;

public class MoreAppOpenClickListener implements View.OnClickListener {
    public final MoreAppAdapter adapter;
    public final MoreAppList.DATum item;

    public MoreAppOpenClickListener(MoreAppAdapter adapter, MoreAppList.DATum item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openPlayStore(adapter.context, item.getPackageName());
    }
}

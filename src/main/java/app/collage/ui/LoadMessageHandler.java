/*
 * Main-thread handler for FilterListLoader: message 51 shows the loading dialog, while 53
 * dismisses it, reveals the strength controls and refreshes the adapter with the filter list and
 * the last selection. Other codes are ignored.
 */
package app.collage.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;
import app.collage.util.DialogUtils;

public class LoadMessageHandler extends Handler {
    public final FilterListLoader owner;

    public LoadMessageHandler(FilterListLoader loader) {
        this.owner = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 53: {
                DialogUtils.dismissLoading();
                owner.findView(R.id.strengthLayout).setVisibility(View.VISIBLE);
                owner.adapter.update(true, owner.filterList, owner.lastSelected);
            }
            break;
            case 51:
                DialogUtils.showLoading(owner.context, R.string.isloading);
        }
    }
}

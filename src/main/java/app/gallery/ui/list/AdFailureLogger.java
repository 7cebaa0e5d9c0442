/*
 * Ad listener that writes one fixed debug log entry whenever an ad fails to load, whatever the
 * error code.
 */
package app.gallery.ui.list;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.ralviria.slideshowmaker.zimi.M_temp.SingleCateShow_Activity;

public class AdFailureLogger extends AdListener {

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("event---", "videostatusmaker_google_onAdFailedToLoad");
    }

    public AdFailureLogger(SingleCateShow_Activity.CategoryAdapter.AdViewHolder viewHolder) {

    }
}

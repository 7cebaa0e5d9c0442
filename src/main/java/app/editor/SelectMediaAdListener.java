/*
 * Ad callbacks for Select_MediaActivity: loads and failures are logged under the activity's
 * logTag, and a successful load hides the activity's adPlaceholder view.
 */
package app.editor;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.dordavia.Select_MediaActivity;

public class SelectMediaAdListener extends AdListener {
    public final Select_MediaActivity activity;

    public SelectMediaAdListener(Select_MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Only logs the error; adPlaceholder keeps its visibility when loading fails.
        Log.e(activity.logTag, "onAdFailedToLoad.............     " + loadAdError.getMessage());
    }

    @Override
    public void onAdLoaded() {
        Log.e(activity.logTag, "onAdLoaded.............     ");
        // The ad placeholder is hidden once an ad has loaded.
        activity.adPlaceholder.setVisibility(View.GONE);
    }
}

/*
 * AdMob AdListener for a MainActivity's inline banner: a failed load only logs the error message,
 * and a successful load hides the activity's bannerPlaceholder view and shows its bannerContainer.
 */
package app.gallery.ui;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.ralviria.slideshowmaker.zimi.MainActivity;

public class InlineBannerAdListener extends AdListener {

    public final MainActivity activity;

    public InlineBannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Code to be executed when an ad request fails.
        Log.d(">>>>" , "inline banner onAdFailedToLoad.............     "+adError.getMessage());
    }

    @Override
    public void onAdLoaded() {
        Log.d(">>>>", " inline banner onAdLoaded.............     ");
        // Visibility changes only on success, so after a failed load the placeholder stays as it
        // was.
        activity.bannerPlaceholder.setVisibility(View.GONE);
        activity.bannerContainer.setVisibility(View.VISIBLE);
    }
}

/*
 * Reports the splash interstitial's load result to analytics and tracks in Glob.inter_show whether
 * the ad is on screen, true from open until close.
 */
package app.gallery.ui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.ralviria.slideshowmaker.zimi.AppImpl;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.Splash_Activity;

public class SplashInterstitialListener extends AdListener {
    public final Splash_Activity activity;

    public SplashInterstitialListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        Log.d(">>>>event---", "splash_inter_faile" + errorCode);
        // The error code becomes part of the event name, so code 3 is logged as its own event
        // "splash_inter_faile_3".
        AppImpl.analytics.logEvent("splash_inter_faile_" + errorCode, AppImpl.analyticsBundle);
    }

    @Override
    public void onAdLoaded() {
        Log.d(">>>>event---", "splash_inter_loaded");
        AppImpl.analytics.logEvent("splash_inter_loaded", AppImpl.analyticsBundle);
    }

    @Override
    public void onAdClosed() {
        Glob.inter_show = false;
    }

    @Override
    public void onAdOpened() {
        Glob.inter_show = true;
    }
}

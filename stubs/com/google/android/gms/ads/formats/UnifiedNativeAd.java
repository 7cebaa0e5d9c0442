// Stand-in for Google Mobile Ads' UnifiedNativeAd (com.google.android.gms.ads.formats), which no
// registry serves: the ad's assets that the app's listeners read. The ads stand-in serves no ad, so
// none is ever made.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract void destroy();
}

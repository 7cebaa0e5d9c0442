// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads), which no registry serves:
// the callbacks that the app's ad listeners override.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    /** Older form of the failure callback; the newer one hands on the error's code to it. */
    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}

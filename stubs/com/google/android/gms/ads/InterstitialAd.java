// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads), which no registry serves.
// It serves no ad: a load ends in the listener's failure callback and nothing is ever loaded to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        // the listener is read when the answer comes, so one set after loadAd still hears it
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.noFill());
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing here; the real call shows a loaded ad.
     */
    public void show() {
    }
}

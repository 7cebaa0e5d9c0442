// Stand-in for Google Mobile Ads' AdRequest and its Builder (com.google.android.gms.ads), which no
// registry serves. No ad service is rebuilt: see AdLoader.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code the ad service gives when it has no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** The answer of the ad service, which has no ad to serve. */
    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show.");
    }
}

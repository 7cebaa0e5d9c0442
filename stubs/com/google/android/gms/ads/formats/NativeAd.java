// Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.formats), which no registry
// serves: its Image, the type of a native ad's icon.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}

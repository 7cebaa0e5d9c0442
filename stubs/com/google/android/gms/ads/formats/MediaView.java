// Stand-in for Google Mobile Ads' MediaView (com.google.android.gms.ads.formats), which no registry
// serves: the frame a native ad's media goes in.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

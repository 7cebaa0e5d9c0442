package com.dordavia.crop.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Covers the crop view with the last picture while the next one is made; null uncovers it.
 */
public class CropStateView extends AppCompatImageView {
    public CropStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
        // GONE with no picture, so it takes no layout space and the crop view shows.
        setVisibility(bitmap == null ? GONE : VISIBLE);
    }
}

package com.dordavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A scene's picture in a scene list. */
public class ExtListItemView extends ImageView {
    public ExtListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @return the picture shown, or null. */
    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        // Null when nothing is shown or the drawable is no BitmapDrawable, such as a colour.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}

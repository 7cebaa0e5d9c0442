package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A panel's outer layout; while b is set its height is held to the fraction a of its parent's
 * height.
 */
public class ScrollLayout extends LinearLayout {
    public float a = 1f;
    public boolean b;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (b && getParent() instanceof View && a > 0 && a < 1) {
            int height = (int) (((View) getParent()).getHeight() * a);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A panel's outer layout; while limitHeight is set its height is held to the fraction heightFraction of its parent's
 * height.
 */
public class ScrollLayout extends LinearLayout {
    public float heightFraction = 1f;
    public boolean limitHeight;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (limitHeight && getParent() instanceof View && heightFraction > 0 && heightFraction < 1) {
            // Uses the parent's last laid-out height: 1600 at 0.4 allows at most 640, and before
            // layout it is 0. Fractions outside (0, 1) leave the spec as given.
            int height = (int) (((View) getParent()).getHeight() * heightFraction);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

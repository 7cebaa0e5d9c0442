package com.dordavia.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A hint bubble: its text `g` shown at a position along the view. */
public class AutoView extends FrameLayout {
    /** Offset (px) the hint keeps from its side. */
    public int i;
    public final TextView g;

    public AutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        g = new TextView(context);
        g.setTextColor(Color.BLACK);
        g.setBackgroundColor(0xFFFFEB3B);
        g.setPadding(16, 8, 16, 8);
        addView(g, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the hint: below or above (top), `height` px high, its text, whether it is shown now,
     * and where along the view (0 to 1) it points.
     */
    public void a(boolean top, int height, int textId, boolean show, double position) {
        g.setText(textId);
        g.setMinHeight(height);
        LayoutParams params = (LayoutParams) g.getLayoutParams();
        params.gravity = (top ? Gravity.TOP : Gravity.BOTTOM) | Gravity.LEFT;
        params.leftMargin = i + (int) (getResources().getDisplayMetrics().widthPixels * position) / 2;
        g.setLayoutParams(params);
        setVisibility(show ? VISIBLE : GONE);
    }
}

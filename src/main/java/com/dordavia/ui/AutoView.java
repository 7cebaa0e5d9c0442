package com.dordavia.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A hint bubble: its text (hintText) shown at a position along the view. */
public class AutoView extends FrameLayout {
    /** Offset (px) the hint keeps from its side. */
    public int sideOffset;
    public final TextView hintText;

    public AutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintText = new TextView(context);
        hintText.setTextColor(Color.BLACK);
        hintText.setBackgroundColor(0xFFFFEB3B);
        hintText.setPadding(16, 8, 16, 8);
        addView(hintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the hint: below or above (top), `height` px high, its text, whether it is shown now,
     * and where along the view (0 to 1) it points.
     */
    public void showHint(boolean top, int height, int textId, boolean show, double position) {
        hintText.setText(textId);
        hintText.setMinHeight(height);
        LayoutParams params = (LayoutParams) hintText.getLayoutParams();
        params.gravity = (top ? Gravity.TOP : Gravity.BOTTOM) | Gravity.LEFT;
        // Half the screen width times position, plus sideOffset: 1080px at 0.5 with an offset of
        // 20 gives 20 + 540 / 2 = 290.
        params.leftMargin = sideOffset + (int) (getResources().getDisplayMetrics().widthPixels * position) / 2;
        hintText.setLayoutParams(params);
        // Text and place are set even when show is false, so they stand ready for the next
        // showing.
        setVisibility(show ? VISIBLE : GONE);
    }
}

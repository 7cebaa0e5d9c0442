package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** A screen's content: while touchEnabled is off (a drag is on), its views take no new touch. */
public class PriviewLinearLayout extends LinearLayout {
    public boolean touchEnabled = true;

    public PriviewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only new gestures are refused; one begun before touchEnabled went off still runs to its
        // end.
        if (!touchEnabled && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Draws a yellow dot for each highlights value, after the bar itself so the dots lie over the
 * track and thumb.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that marks the video's highlights (positions on the bar's own scale) over its track.
 */
public class HighLightSeekBar extends SeekBar {
    public int[] highlights;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HighLightSeekBar(Context context) {
        this(context, null);
    }

    public HighLightSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn with no highlights or a non-positive max, which would otherwise divide
        // by zero.
        if (highlights == null || getMax() <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float y = getHeight() / 2f;
        for (int position : highlights) {
            // Same scale as progress: width 200, left padding 20, max 100 and position 25 give x =
            // 20 + 50 = 70.
            float x = getPaddingLeft() + width * (float) position / getMax();
            // The radius is 4 dp, so the same size on every density.
            canvas.drawCircle(x, y, 4 * getResources().getDisplayMetrics().density, paint);
        }
    }
}

package com.dordavia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A time bar (progress in ms) that marks the video's highlights, positions in ms.
 */
public class HighLightSeekBar extends SeekBar {
    public int[] highlights;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HighLightSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlights != null && getMax() > 0) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            for (int ms : highlights) {
                float x = getPaddingLeft() + width * (float) ms / getMax();
                canvas.drawCircle(x, getHeight() / 2f, getHeight() / 8f, paint);
            }
        }
    }
}

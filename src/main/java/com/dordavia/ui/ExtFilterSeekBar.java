package com.dordavia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A toning bar: `neutralProgress` is the progress of its neutral point, drawn as a mark, and `highlighted` draws the part
 * between the neutral point and the thumb highlighted (the value is set).
 */
public class ExtFilterSeekBar extends SeekBar {
    public boolean highlighted;
    public int neutralProgress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExtFilterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float y = getHeight() / 2f;
        // Progress to x: with 20px left padding, a 400px track, max 100 and neutral 50, the mark
        // lands at 20 + 200 = 220.
        float mark = getPaddingLeft() + width * (float) neutralProgress / getMax();
        float thumb = getPaddingLeft() + width * (float) getProgress() / getMax();
        paint.setStrokeWidth(y / 4);
        // Drawn before the bar, so track and thumb cover the highlight; the mark comes after, over
        // both.
        if (highlighted) {
            paint.setColor(Color.rgb(255, 140, 0));
            canvas.drawLine(Math.min(mark, thumb), y, Math.max(mark, thumb), y, paint);
        }
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(mark, y, y / 5, paint);
    }
}

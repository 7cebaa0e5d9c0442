/*
 * Turns the platform SeekBar into a vertical one by swapping width and height in measuring and
 * sizing, rotating the canvas when drawing, and converting the touch y position into progress with
 * the top as the maximum.
 */
package com.dordavia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

@SuppressLint("AppCompatCustomView")
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onDraw(Canvas c) {
        // Rotating by -90 degrees and then shifting by -height maps the horizontal drawing onto
        // the upright view.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        Rect progressBounds = getProgressDrawable().getBounds();
        Drawable thumb = getThumb();
        Rect thumbBounds = thumb.getBounds();
        int progressWidth = progressBounds.right - progressBounds.left;
        // Thumb x along the rotated track; e.g. a track width of 300 with progress 40 of max 100
        // gives 120.
        int progress = progressWidth * getProgress() / getMax();
        thumb.setBounds(progress, thumbBounds.top, progress + thumb.getIntrinsicWidth(), thumbBounds.bottom);

        super.onDraw(c);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped and then swaps the result, so the bar's length comes
        // from the height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(height, width, oldHeight, oldWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int max = getMax();
                // The top maps to max and the bottom to 0: with max 100, height 400 and y 100,
                // value = 100 - 25 = 75.
                int value = max - ((int) (max * event.getY() / getHeight()));
                // The result is clamped to 0..max.
                value = value < max ? value : max;
                value = value > 0 ? value : 0;
                setProgress(value);
                // Re-applies the swapped size after each move.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

}

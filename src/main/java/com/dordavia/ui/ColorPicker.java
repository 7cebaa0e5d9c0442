package com.dordavia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour swatches; a tap picks one and tells the listener (r) its colour and index.
 */
public class ColorPicker extends View {
    public interface OnColorListener {
        void onColorSelected(int color, int position);
    }

    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xffff9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.GRAY};
    public OnColorListener r;
    public int color = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks that colour as the chosen one. */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = (float) getWidth() / COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * w + 2, 2, (i + 1) * w - 2, getHeight() - 2, paint);
            if (COLORS[i] == color) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.LTGRAY);
                canvas.drawRect(i * w + 2, 2, (i + 1) * w - 2, getHeight() - 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int i = (int) (event.getX() * COLORS.length / getWidth());
            i = Math.max(0, Math.min(COLORS.length - 1, i));
            setColor(COLORS[i]);
            if (r != null) {
                r.onColorSelected(COLORS[i], i);
            }
        }
        return true;
    }
}

/*
 * Draws the fixed COLORS palette as a grid of square cells, COLUMNS to a row, rings the checked
 * cell, and turns a finger lift into a position in that grid. Cell size is the view width divided
 * by COLUMNS, and onMeasure makes the height fit every row. checkedPosition is the state shared by
 * setColor, onDraw and onTouchEvent; both writers call invalidate so the ring moves on the next
 * draw. Only a lift inside the palette changes it and reaches colorListener.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A palette of colour swatches in rows; a tap checks one and tells the listener its colour and
 * position.
 */
public class ColorPicker extends View {
    /** Told the picked colour and its position in the palette. */
    public interface OnColorListener {
        void onColorSelected(int color, int position);
    }

    public static final int COLUMNS = 10;
    /** White, greys to black (position 23 is black), then the colours. */
    public static final int[] COLORS = {
            Color.WHITE, 0xFFFF0000, 0xFFFF8000, 0xFFFFFF00, 0xFF80FF00, 0xFF00FF00, 0xFF00FF80, 0xFF00FFFF,
            0xFF0080FF, 0xFF0000FF, 0xFF8000FF, 0xFFFF00FF, 0xFFFF0080, 0xFF800000, 0xFF804000, 0xFF808000,
            0xFF008000, 0xFF008080, 0xFF000080, 0xFF800080, 0xFFC0C0C0, 0xFF808080, 0xFF404040, Color.BLACK,
            0xFFFFC0CB, 0xFFFFE4B5, 0xFFF5DEB3, 0xFFE0FFFF, 0xFFE6E6FA, 0xFFFFFACD};

    public OnColorListener colorListener;
    public int checkedPosition;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Checks that colour, when the palette has it. */
    public void setColor(int color) {
        // A colour that is not in the palette leaves checkedPosition and the drawing unchanged; on
        // equal values the first match wins.
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                checkedPosition = i;
                invalidate();
                return;
            }
        }
    }

    /**
     * At least 1, so the divisions in onTouchEvent never divide by zero before the view has a
     * width.
     */
    public int cellSize() {
        return Math.max(1, getWidth() / COLUMNS);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Ceiling division: 30 colours over 10 columns gives (30 + 9) / 10 = 3 rows, so a 400 px
        // width measures 400 / 10 * 3 = 120 px high.
        int rows = (COLORS.length + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, width / COLUMNS * rows);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int size = cellSize();
        for (int i = 0; i < COLORS.length; i++) {
            int left = i % COLUMNS * size;
            int top = i / COLUMNS * size;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLORS[i]);
            // Each swatch is inset 4 px, leaving a gap that the checked ring fills, since it is
            // inset 2 px with a 4 px stroke.
            canvas.drawRect(left + 4, top + 4, left + size - 4, top + size - 4, paint);
            if (i == checkedPosition) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                // A white swatch gets a grey ring so the ring stays visible against it.
                paint.setColor(COLORS[i] == Color.WHITE ? Color.GRAY : Color.WHITE);
                canvas.drawRect(left + 2, top + 2, left + size - 2, top + size - 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int size = cellSize();
            // Row times COLUMNS plus column: with 40 px cells, a lift at x 95, y 50 is row 1,
            // column 2, so position 12.
            int position = (int) event.getY() / size * COLUMNS + (int) event.getX() / size;
            if (position >= 0 && position < COLORS.length) {
                checkedPosition = position;
                invalidate();
                if (colorListener != null) {
                    colorListener.onColorSelected(COLORS[position], position);
                }
            }
        }
        // True for every action, so the view keeps getting the gesture up to ACTION_UP.
        return true;
    }
}

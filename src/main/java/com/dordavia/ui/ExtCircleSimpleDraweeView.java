/*
 * Draws the drawee image and, when checked, an orange ring over it plus the strength as white
 * centred digits if it is above 0. Both setters invalidate, so the overlay follows on the next
 * draw.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A round filter icon: a checked one gets a ring, and its strength (0..100) is written on it.
 */
public class ExtCircleSimpleDraweeView extends SimpleDraweeView {
    private boolean checked;
    private int strength;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExtCircleSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The strength shown on the icon; 0 shows none. */
    public void setStrength(int strength) {
        this.strength = strength;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            // r is half the shorter side: at 80 px, r is 40, and a 5 px stroke around radius 37.5
            // puts the ring's outer edge at 40, inside the bounds.
            float r = Math.min(getWidth(), getHeight()) / 2f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r / 8);
            paint.setColor(Color.rgb(255, 140, 0));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - r / 16, paint);
            // The strength is written only on a checked icon, and only above 0.
            if (strength > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(r / 2);
                // The baseline sits r/6 below the centre so the r/2-high digits look roughly
                // centred.
                canvas.drawText(String.valueOf(strength), getWidth() / 2f, getHeight() / 2f + r / 6, paint);
            }
        }
    }
}

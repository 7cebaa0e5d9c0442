package com.dordavia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The graffiti canvas over the video: while drawing is on (f), each touch draws a stroke in the
 * current colour (h) and width (g, 0..25); the strokes (k) stay until cleared (a()) or undone.
 * a and b are the canvas size in px.
 */
public class PaintView extends View {
    public boolean f;
    public int h = -1;
    public int g = 5;
    public int a;
    public int b;
    public List<a> k = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** One stroke: the path drawn (a) and the points touched (b), with its paint. */
    public static class a {
        public Path a = new Path();
        public Path b = new Path();
        public int color;
        public float width;
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Clears every stroke. */
    public void a() {
        k.clear();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int hh, int oldw, int oldh) {
        super.onSizeChanged(w, hh, oldw, oldh);
        a = w;
        b = hh;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!f) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            a stroke = new a();
            stroke.color = h;
            stroke.width = Math.max(1, g) * getResources().getDisplayMetrics().density;
            stroke.a.moveTo(x, y);
            stroke.b.moveTo(x, y);
            k.add(stroke);
        } else if (!k.isEmpty()) {
            a stroke = k.get(k.size() - 1);
            stroke.a.lineTo(x, y);
            stroke.b.addCircle(x, y, 0.5f, Path.Direction.CW);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (a stroke : k) {
            paint.setColor(stroke.color);
            paint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.a, paint);
        }
    }
}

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
 * The graffiti canvas over the video: while drawing is on (drawing), each touch draws a stroke in the
 * current colour (paintColor) and width (strokeWidth, 0..25); the strokes stay until cleared (clearStrokes()) or undone.
 * canvasWidth and canvasHeight are the canvas size in px.
 */
public class PaintView extends View {
    public boolean drawing;
    /**
     * -1 is 0xFFFFFFFF, opaque white.
     */
    public int paintColor = -1;
    public int strokeWidth = 5;
    public int canvasWidth;
    public int canvasHeight;
    public List<Stroke> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** One stroke: the path drawn (path) and the points touched (points), with its paint. */
    public static class Stroke {
        public Path path = new Path();
        public Path points = new Path();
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
    public void clearStrokes() {
        strokes.clear();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        canvasWidth = w;
        canvasHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawing) {
            // Returning false lets touches reach the views under the canvas while drawing is off.
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Stroke stroke = new Stroke();
            stroke.color = paintColor;
            // A width of 0 still draws 1dp; 5 at density 3 is 15px. Colour and width are kept per
            // stroke, so later changes leave earlier strokes as they were.
            stroke.width = Math.max(1, strokeWidth) * getResources().getDisplayMetrics().density;
            stroke.path.moveTo(x, y);
            stroke.points.moveTo(x, y);
            strokes.add(stroke);
        } else if (!strokes.isEmpty()) {
            Stroke stroke = strokes.get(strokes.size() - 1);
            stroke.path.lineTo(x, y);
            stroke.points.addCircle(x, y, 0.5f, Path.Direction.CW);
        }
        invalidate();
        // Returning true on ACTION_DOWN brings this view the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke stroke : strokes) {
            paint.setColor(stroke.color);
            paint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, paint);
        }
    }
}

/*
 * Draws a bitmap scaled to fit the view and centred, and lets one drag draw a crop rectangle over
 * it in view coordinates. fit() recomputes the shown rectangle from the current view and bitmap
 * sizes before every draw and touch, so both use one mapping. getCrop() maps the rectangle back to
 * bitmap pixels through that same mapping. Setting a new bitmap clears the crop.
 */
package com.dordavia.crop.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view; a drag over it draws the crop rectangle.
 */
public class CropView extends View {
    /** Told of the crop by the screen that holds the view. */
    public interface CropListener {
    }

    private Bitmap bitmap;
    private final RectF shown = new RectF();
    private final RectF crop = new RectF();
    private float downX, downY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setEmpty();
    }

    /** Clears the crop rectangle. */
    public void setEmpty() {
        crop.setEmpty();
        invalidate();
    }

    /** @return the crop in the picture's pixels, or null when there is none. */
    public RectF getCrop() {
        // shown is filled only by fit(), so before the first draw or touch there is no crop to
        // report.
        if (bitmap == null || crop.isEmpty() || shown.isEmpty()) {
            return null;
        }
        // One factor serves both axes because fit() keeps the aspect ratio. A 2000-pixel-wide
        // bitmap shown 500 wide gives scale 4, so view x shown.left+100 becomes pixel 400.
        float scale = bitmap.getWidth() / shown.width();
        return new RectF((crop.left - shown.left) * scale, (crop.top - shown.top) * scale,
                (crop.right - shown.left) * scale, (crop.bottom - shown.top) * scale);
    }

    /** Where the picture is shown: fitted into the view, centred. */
    private void fit() {
        // The smaller ratio keeps the whole picture visible. A 1000x500 bitmap in an 800x800 view
        // takes min(0.8, 1.6)=0.8 and is shown 800x400, from y=200 to 600.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        shown.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        fit();
        canvas.drawBitmap(bitmap, null, shown, null);
        if (!crop.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.WHITE);
            canvas.drawRect(crop, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        fit();
        // Clamping keeps the crop inside the shown picture, never in the margins around it.
        float x = Math.max(shown.left, Math.min(event.getX(), shown.right));
        float y = Math.max(shown.top, Math.min(event.getY(), shown.bottom));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
            crop.setEmpty();
        } else {
            // Every event after the down spans from the down point to the current one, ordered so
            // that left<=right and top<=bottom whichever way the finger moves.
            crop.set(Math.min(downX, x), Math.min(downY, y), Math.max(downX, x), Math.max(downY, y));
        }
        invalidate();
        return true;
    }
}

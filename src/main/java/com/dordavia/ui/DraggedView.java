package com.dordavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The picture of a dragged item, drawn over the screen where the finger takes it; its root
 * (PriviewLayout) hands it the touches while the drag is on.
 */
public class DraggedView extends View {
    /** The drag ends when the finger lifts (onDragEnd); onDragBegin gives the item back unchanged. */
    public interface DragStateListener {
        void onDragEnd();

        void onDragBegin();
    }

    /** Told where the finger is (on the screen) while it drags. */
    public interface MoveListener {
        void onMove(int x, int y);
    }

    public DragStateListener listener;
    public MoveListener moveListener;
    public Bitmap bitmap;
    public final Rect rect = new Rect();
    public int animationState;
    public int lastX;
    public int lastY;

    public DraggedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationState(int state) {
        animationState = state;
    }

    /** Shows the picture at l, t, r, b (in this view). */
    public void show(Bitmap picture, int l, int t, int r, int b) {
        bitmap = picture;
        rect.set(l, t, r, b);
        // -1 means no finger seen yet, so the first move only records where it is and the picture
        // does not jump.
        lastX = -1;
        setVisibility(VISIBLE);
        invalidate();
    }

    /** Moves the picture with the finger; when it lifts, the picture goes and the listener hears of it. */
    public void onDrag(MotionEvent ev) {
        // Raw screen points; only their differences move rect, which holds while this view stays
        // put on the screen.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (lastX != -1) {
                    rect.offset(x - lastX, y - lastY);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                if (moveListener != null) {
                    moveListener.onMove(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The view stays visible but draws nothing once bitmap is null.
                bitmap = null;
                invalidate();
                if (listener != null) {
                    listener.onDragEnd();
                }
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap throws, so one recycled elsewhere is skipped.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, rect, null);
        }
    }
}

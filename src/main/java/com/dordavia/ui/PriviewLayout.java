/*
 * Feeds a whole screen's touches to a dragged picture: while touchEnabled is true, each event
 * reaching this layout is first given to the first visible DraggedView found under it, then
 * dispatched to the children as usual.
 */
package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** A screen's root: while touchEnabled is on (a drag is on), its DraggedView follows the finger too. */
public class PriviewLayout extends FrameLayout {
    public boolean touchEnabled;

    public PriviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Depth-first search in child order, returning the first DraggedView that is itself VISIBLE,
     * or null when there is none.
     */
    public DraggedView findDraggedView(View view) {
        if (view instanceof DraggedView && view.getVisibility() == VISIBLE) {
            return (DraggedView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DraggedView found = findDraggedView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            // The search runs on every event, so a DraggedView made visible mid-gesture gets the
            // following moves.
            DraggedView dragged = findDraggedView(this);
            if (dragged != null) {
                dragged.onDrag(ev);
            }
        }
        // Normal dispatch still runs, so the views under the finger see the event too.
        return super.dispatchTouchEvent(ev);
    }
}

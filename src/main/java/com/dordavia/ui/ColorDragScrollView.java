/*
 * A ColorPicker subclass with no behaviour of its own, drawing and picking from the same palette.
 */
package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The graffiti panel's colour row.
 */
public class ColorDragScrollView extends ColorPicker {
    public ColorDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

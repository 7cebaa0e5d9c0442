package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The text picture's colour palette (text or background). */
public class ExtColorPicker extends ColorPicker {
    public ExtColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

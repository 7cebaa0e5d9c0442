package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The trash shown while a scene is dragged. */
public class DraggedTrashLayout extends FrameLayout {
    /**
     * Only the constructor that layout inflation calls; otherwise a plain FrameLayout.
     */
    public DraggedTrashLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

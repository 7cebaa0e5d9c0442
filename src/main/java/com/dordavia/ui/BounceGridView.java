/*
 * A GridView subclass that adds nothing; its constructor only passes context and attributes to
 * GridView.
 */
package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The pickers' media grid. */
public class BounceGridView extends GridView {
    public BounceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

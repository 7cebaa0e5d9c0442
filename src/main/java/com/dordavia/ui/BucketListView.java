package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The video picker's bucket list in its drop-down. */
public class BucketListView extends ListView {
    /**
     * Only the constructor that layout inflation calls; otherwise a plain ListView.
     */
    public BucketListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

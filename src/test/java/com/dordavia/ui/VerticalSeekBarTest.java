/*
 * Checks that VerticalSeekBar turns the vertical position of a touch into progress, counted up
 * from the bottom edge. The tests lay the bar out 40 by 400 pixels and feed it ACTION_MOVE events
 * through move.
 */
package com.dordavia.ui;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerticalSeekBarTest {

    /**
     * Sends one ACTION_MOVE at x 10 and the given y straight to onTouchEvent, then recycles the
     * pooled event.
     */
    private static void move(VerticalSeekBar bar, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0);
        bar.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void progressFollowsTouchAlongHeightFromBottom() {
        VerticalSeekBar bar = new VerticalSeekBar(RuntimeEnvironment.getApplication(), null);
        bar.setMax(100);
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 400);

        // y 100 on a height of 400 is a quarter of the way down, so progress is (400 - 100) / 400
        // × 100 = 75; y 400 at the bottom gives 0.
        move(bar, 100);
        assertEquals(75, bar.getProgress());
        move(bar, 400);
        assertEquals(0, bar.getProgress());
        // Above the top clamps to the maximum.
        move(bar, -40);
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void aMaximumAbove100IsReachedFromTheTop() {
        VerticalSeekBar bar = new VerticalSeekBar(RuntimeEnvironment.getApplication(), null);
        bar.setMax(400);
        // Only layout is called here, with no measure, and that alone gives the bar the 400 pixel
        // height the arithmetic uses.
        bar.layout(0, 0, 40, 400);
        move(bar, 100);
        // The same touch with max 400 gives 300 / 400 × 400 = 300, so progress scales with max
        // rather than stopping at 100.
        assertEquals(300, bar.getProgress());
    }

    @Test
    public void disabledBarIgnoresTouch() {
        VerticalSeekBar bar = new VerticalSeekBar(RuntimeEnvironment.getApplication(), null);
        bar.layout(0, 0, 40, 400);
        bar.setEnabled(false);
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100, 0);
        // A disabled bar returns false from onTouchEvent, and its progress stays at 0.
        assertEquals(false, bar.onTouchEvent(event));
        assertEquals(0, bar.getProgress());
    }
}

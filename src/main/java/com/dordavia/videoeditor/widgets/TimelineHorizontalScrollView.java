package com.dordavia.videoeditor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.editor.widget.scroll.ScrollCallback;
import app.editor.widget.scroll.ScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A timeline strip that scrolls sideways: its scroll position stands for a time. The host sets the
 * strip's left margin, its width in pixels and its length in ms (duration); the scroll listeners
 * hear each scroll start, move and stop, and the scroll callback hears the finger.
 */
public class TimelineHorizontalScrollView extends HorizontalScrollView {
    /** Hosts that only need to know the timeline is theirs set one of these. */
    public interface Owner {
    }

    public final List<ScrollListener> scrollListeners = new ArrayList<>();
    public ScrollCallback scrollCallback;
    public Owner owner;
    /** Set by the hosts whose strip has margins on both sides. */
    public boolean marginsBothSides;
    /** Set by the collage panel, whose strip is its own. */
    public boolean ownStrip;
    /** True while a scroll that the app started (a seek) runs, false for the finger's. */
    public boolean appScrolling;
    /** The strip's left margin (px): where time 0 sits. */
    public int leftMargin;
    /** The timeline's length (ms). */
    public int duration;
    /** The strip's width (px). */
    public int width;
    public boolean touching;
    public boolean scrolling;

    /**
     * Reports the end of a scroll. While a finger is down it does nothing, so a held drag never
     * ends. The end is reported only after the finger lifts and 100 ms pass with no further
     * movement.
     */
    public final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (touching) {
                return;
            }
            scrolling = false;
            // Iterates over a copy, so a listener may add or remove listeners from inside its
            // callback.
            for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrollStopped(TimelineHorizontalScrollView.this, getScrollX(), getScrollY(), appScrolling);
            }
            if (scrollCallback != null) {
                scrollCallback.onScrollEnd();
            }
            // Cleared only after the reports, so listeners are still told whether the scroll that
            // ended was the app's.
            appScrolling = false;
        }
    };

    public TimelineHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftMargin(int margin) {
        leftMargin = margin;
    }

    public void setStripWidth(int stripWidth) {
        width = stripWidth;
    }

    /** Scrolls to x (px); `fromApp` tells the listeners who moved it. */
    public void scrollToX(int x, boolean fromApp) {
        // Set before scrollTo because the scroll change is reported from inside scrollTo, and the
        // listeners read the flag at that point.
        appScrolling = fromApp;
        scrollTo(x, 0);
    }

    /** The time (ms) under the cursor: the scroll position's share of the strip, of the duration. */
    public int getCurrentPosition() {
        // A strip with no width yet gives 0 instead of dividing by zero.
        if (width <= 0) {
            return 0;
        }
        // The long product keeps the multiply from overflowing an int: scrollX 3000 times a
        // one-hour duration (3,600,000 ms) is 10,800,000,000. With scrollX 300, width 600 and
        // duration 10000, the result is 5000.
        long time = (long) getScrollX() * duration / width;
        // The result is clamped to 0..duration, so a scroll past the strip's end reads as the
        // duration.
        return (int) Math.max(0, Math.min(time, duration));
    }

    /** Brings a scroll past the strip's end back onto it, and ends the app's seek. */
    public void resetPosition() {
        appScrolling = false;
        if (getScrollX() > width) {
            scrollTo(width, 0);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // onScrolled fires once, at the first change of a scroll. scrolling stays true until
        // stopCheck runs.
        if (!scrolling) {
            scrolling = true;
            for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrolled(this, l, t, appScrolling);
            }
        }
        for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollChanged(this, l, t, appScrolling);
        }
        // Each change pushes the stop check back, so a scroll ends 100 ms after its last movement.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // A touch takes over from any app seek, so the moves that follow are reported as
                // the finger's.
                appScrolling = false;
                if (scrollCallback != null) {
                    scrollCallback.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (scrollCallback != null) {
                    scrollCallback.onScrollSettled();
                }
                // Also armed on lift, so a tap that moves nothing still ends with a stop report.
                // The changes of a fling push that report back again.
                removeCallbacks(stopCheck);
                postDelayed(stopCheck, 100);
                break;
        }
        // super still handles the drag and the fling.
        return super.onTouchEvent(ev);
    }
}

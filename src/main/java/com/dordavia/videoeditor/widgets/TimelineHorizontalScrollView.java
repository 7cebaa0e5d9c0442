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
 * strip's left margin (a), its width in pixels (c) and its length in ms (A); the listeners in `a`
 * hear each scroll start, move and stop, and the callback `s` hears the finger.
 */
public class TimelineHorizontalScrollView extends HorizontalScrollView {
    /** Hosts that only need to know the timeline is theirs set one of these. */
    public interface a {
    }

    public final List<ScrollListener> a = new ArrayList<>();
    public ScrollCallback s;
    public a t;
    /** Set by the hosts whose strip has margins on both sides. */
    public boolean g;
    /** Set by the collage panel, whose strip is its own. */
    public boolean n;
    /** True while a scroll that the app started (a seek) runs, false for the finger's. */
    public boolean f;
    /** The strip's left margin (px): where time 0 sits. */
    public int c;
    /** The timeline's length (ms). */
    public int A;
    /** The strip's width (px). */
    public int width;
    public boolean touching;
    public boolean scrolling;

    public final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (touching) {
                return;
            }
            scrolling = false;
            for (ScrollListener listener : new ArrayList<>(a)) {
                listener.onScrollStopped(TimelineHorizontalScrollView.this, getScrollX(), getScrollY(), f);
            }
            if (s != null) {
                s.onScrollEnd();
            }
            f = false;
        }
    };

    public TimelineHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(int margin) {
        c = margin;
    }

    public void c(int stripWidth) {
        width = stripWidth;
    }

    /** Scrolls to x (px); `fromApp` tells the listeners who moved it. */
    public void b(int x, boolean fromApp) {
        f = fromApp;
        scrollTo(x, 0);
    }

    /** The time (ms) under the cursor: the scroll position's share of the strip, of A. */
    public int getCurrentPosition() {
        if (width <= 0) {
            return 0;
        }
        long time = (long) getScrollX() * A / width;
        return (int) Math.max(0, Math.min(time, A));
    }

    /** Brings a scroll past the strip's end back onto it, and ends the app's seek. */
    public void resetPosition() {
        f = false;
        if (getScrollX() > width) {
            scrollTo(width, 0);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!scrolling) {
            scrolling = true;
            for (ScrollListener listener : new ArrayList<>(a)) {
                listener.onScrolled(this, l, t, f);
            }
        }
        for (ScrollListener listener : new ArrayList<>(a)) {
            listener.onScrollChanged(this, l, t, f);
        }
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                f = false;
                if (s != null) {
                    s.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (s != null) {
                    s.onScrollSettled();
                }
                removeCallbacks(stopCheck);
                postDelayed(stopCheck, 100);
                break;
        }
        return super.onTouchEvent(ev);
    }
}

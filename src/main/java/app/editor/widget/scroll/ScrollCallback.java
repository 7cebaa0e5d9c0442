package app.editor.widget.scroll;

/**
 * The finger's part of a TimelineHorizontalScrollView scroll: it touches down, lifts, and the
 * scroll comes to rest.
 */
public interface ScrollCallback {
    void onScrollStart();

    /**
     * The finger lifting and the scroll coming to rest are separate moments, so each has its own
     * call.
     */
    void onScrollSettled();

    void onScrollEnd();
}

package app.editor.widget.scroll;

import android.view.View;

/**
 * Told by TimelineHorizontalScrollView when a scroll starts, moves and stops. The flag is true when
 * the app moved the timeline (a seek), false when the finger did.
 */
public interface ScrollListener {
    /**
     * fromApp lets a listener tell its own seeks from the user's drags.
     */
    void onScrolled(View v, int scrollX, int scrollY, boolean fromApp);

    void onScrollChanged(View v, int scrollX, int scrollY, boolean fromApp);

    void onScrollStopped(View v, int scrollX, int scrollY, boolean fromApp);
}

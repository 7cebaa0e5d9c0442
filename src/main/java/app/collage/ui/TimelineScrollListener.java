package app.collage.ui;

import app.editor.widget.scroll.ScrollCallback;

/**
 * Shows the graffiti panel's time under the cursor when the finger touches and lifts.
 */
public class TimelineScrollListener implements ScrollCallback {
    public final GraffitiFragment owner;

    public TimelineScrollListener(GraffitiFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStart() {
        owner.syncTime(owner.timelineScroll.getCurrentPosition());
    }

    @Override
    public void onScrollSettled() {
        // Resets first, so the time shown is the one after the reset.
        owner.timelineScroll.resetPosition();
        owner.syncTime(owner.timelineScroll.getCurrentPosition());
    }

    @Override
    public void onScrollEnd() {
    }
}

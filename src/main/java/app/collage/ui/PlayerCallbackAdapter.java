/*
 * Links timeline scroll events to the collage fragment. When scrolling starts, and when it settles
 * after the position is reset, the fragment is refreshed with the timeline's current position.
 * Scroll end does nothing.
 */
package app.collage.ui;

import app.editor.widget.scroll.ScrollCallback;

public class PlayerCallbackAdapter implements ScrollCallback {
    public final CollageFragment owner;

    public PlayerCallbackAdapter(CollageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStart() {

        int currentPosition = owner.timelineScroll.getCurrentPosition();

        owner.refreshPosition(currentPosition);
    }

    @Override
    public void onScrollSettled() {
        owner.timelineScroll.resetPosition();
        int currentPosition = owner.timelineScroll.getCurrentPosition();

        owner.refreshPosition(currentPosition);
    }

    @Override
    public void onScrollEnd() {

    }
}

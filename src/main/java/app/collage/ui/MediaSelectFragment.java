package app.collage.ui;

import app.collage.model.MediaItem;

/** The picker pages' calls to their host. */
public final class MediaSelectFragment {
    /**
     * Only holds the Callback type; it is never instantiated.
     */
    private MediaSelectFragment() {
    }

    /** selectItem answers 0 to redraw the grid, 1 to warn of the limit, 2 to undo the tap. */
    public interface Callback {
        int selectItem(MediaItem item);

        void showLimitWarning();

        /**
         * Asks the host to refresh its count of selected items.
         */
        void updateSelectionCount();
    }
}

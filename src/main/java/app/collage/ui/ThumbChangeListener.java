package app.collage.ui;

import app.editor.util.TimeUtils;
import app.video.player.ExportCallback;

/**
 * Follows the drag of the selected collage item's span on the thumbnail line, and gives the item
 * its new time when the drag ends.
 */
public class ThumbChangeListener implements ExportCallback {
    public final CollageFragment owner;

    public ThumbChangeListener(CollageFragment owner) {
        this.owner = owner;
    }

    /**
     * The index is ignored; the step always goes to the selected item. Only its ms fields change
     * while dragging.
     */
    @Override
    public void onStep(int index, int start, int end) {
        if (owner.selectedItem != null) {
            owner.selectedItem.media.start = start;
            owner.selectedItem.media.end = end;
        }
    }

    @Override
    public void onCancel() {
        if (owner.selectedItem != null) {
            // The media object only gets the new range here, converted from ms to seconds, so it
            // keeps the old range until the drag ends.
            owner.selectedItem.mediaObject.setTimelineRange(TimeUtils.toSeconds(owner.selectedItem.media.start),
                    TimeUtils.toSeconds(owner.selectedItem.media.end));
            owner.adapter.notifyDataSetChanged();
        }
    }
}

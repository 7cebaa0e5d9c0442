package app.collage.ui;

import app.editor.listener.ClipSelectListener;
import app.editor.model.TimelineClip;

public class ClipSelectHandler implements ClipSelectListener {
    public final TimelineFragment owner;

    public ClipSelectHandler(TimelineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int index, Object data) {
        TimelineClip clip = (TimelineClip)data;
        if (owner.facade.isPlaying()) {
            owner.facade.pause();
        }
        // Seeks one unit past the clip start, so the position falls inside the tapped clip and not
        // on its boundary.
        owner.facade.seekTo((int)clip.startTime + 1);
        owner.updateClipTime((int)clip.startTime + 1);
        // Stores a copy, so edits to selectedItem do not change the timeline's own clip object.
        owner.selectedItem = new TimelineClip(clip);
        owner.showClip(owner.selectedItem);
    }
}

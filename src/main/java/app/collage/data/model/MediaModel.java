package app.collage.data.model;

import java.util.ArrayList;

import app.editor.model.MediaClip;

/**
 * The collage panel's items, edited in place in the list it is given.
 */
public class MediaModel {
    public final ArrayList<MediaClip> clips;

    public MediaModel(ArrayList<MediaClip> clips) {
        // The list is kept, not copied, so edits appear in the caller's list.
        this.clips = clips;
    }
}

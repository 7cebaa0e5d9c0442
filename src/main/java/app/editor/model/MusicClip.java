package app.editor.model;

/** The library list's song. */
public class MusicClip {
    /**
     * The song's file; null until set.
     */
    public MediaFile file;
}

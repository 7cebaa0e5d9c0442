package app.editor.model;

/** A song read from the device's media library. */
public class MusicItem {
    public long id;
    public String path;
    public String title;
    public String artist;
    public long duration;

    /**
     * Returns the public field as is.
     */
    public long getDuration() {
        return duration;
    }
}

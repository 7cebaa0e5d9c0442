package app.editor.model;

/** An audio file of the device's media library. */
public class MediaFile {
    /**
     * Id and path as read from the device's media library.
     */
    public long id;
    public String path;
    public long duration;
    public String title;
    public String artist;
}

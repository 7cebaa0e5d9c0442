package app.collage.model;

/** A music list row's file with its download count from the server (null when unknown). */
public class DownloadInfo {
    public MediaFile file;
    /**
     * Kept as text. When it is null, MusicAdapter hides the count line.
     */
    public String downloadCount;
}

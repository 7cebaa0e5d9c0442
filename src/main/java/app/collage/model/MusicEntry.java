package app.collage.model;

import java.io.File;

/** A local song of the music list. */
public class MusicEntry {
    public String path;
    public String serverId;
    public long downloadTime;
    public String name;

    public String getName() {
        // Falls back to the file name in path. Path must then be non-null, or File throws.
        return name != null ? name : new File(path).getName();
    }
}

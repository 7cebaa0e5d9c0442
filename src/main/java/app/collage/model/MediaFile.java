package app.collage.model;

/** A downloaded or served music file: its record id, address, local path, server id and name. */
public class MediaFile {
    /**
     * Left at 0 by getRecords, which also leaves url and serverId unset.
     */
    public long id;
    public String url;
    public String path;
    public String serverId;
    public String name;
    public long downloadTime;
}

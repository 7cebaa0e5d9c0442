package app.editor.model;

/**
 * An online filter: its link, name, where it was downloaded ("" when not) and the server's update
 * time of its file.
 */
public class FilterBase {
    /**
     * 0 when the item was built through DownloadItem's constructor without an id.
     */
    public int id;
    public String url;
    public String name;
    public String localPath;
    public long updateTime;
}

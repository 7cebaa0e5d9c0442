/*
 * Carries an online filter's url, name, cover and local path; the five-argument constructor takes
 * cover before name and leaves id at 0.
 */
package app.editor.model;

/**
 * An online filter in the list, with its cover.
 */
public class DownloadItem extends FilterBase {
    public String cover;

    public DownloadItem(String url, String cover, String name, String localPath, long updateTime) {
        this(0, url, name, cover, localPath, updateTime);
    }

    public DownloadItem(int id, String url, String name, String cover, String localPath, long updateTime) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.cover = cover;
        this.localPath = localPath;
        this.updateTime = updateTime;
    }
}

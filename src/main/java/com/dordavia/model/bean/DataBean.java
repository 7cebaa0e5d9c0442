package com.dordavia.model.bean;

/**
 * An item of a server list: name, file link, cover link and the update time of the file.
 */
public class DataBean {
    /**
     * There are no setters here, so each field stays null (or 0 for updatetime) until filled from
     * the answer.
     */
    private String name;
    private String file;
    private String cover;
    private long updatetime;

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public String getCover() {
        return cover;
    }

    public long getUpdatetime() {
        return updatetime;
    }
}

package com.dordavia.model.bean;

import java.util.List;

/**
 * A list answered by the server: its items under "data".
 */
public class AppData {
    /**
     * Nothing in this class sets it, so it stays null until filled from the answer.
     */
    private List<DataBean> data;

    /**
     * Returns null when nothing filled the list, not an empty list.
     */
    public List<DataBean> getData() {
        return data;
    }
}

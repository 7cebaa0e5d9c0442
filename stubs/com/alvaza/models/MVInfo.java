package com.alvaza.models;

/**
 * Stand-in for the video engine SDK's MVInfo: a registered MV package as AlvaZa.registerMV returns
 * it (its id, name, folder, and head and tail durations in seconds).
 */
public class MVInfo {
    protected int id;
    private String name;
    private String path;
    private float headDuration;
    private float tailDuration;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getHeadDuration() {
        return headDuration;
    }

    public void setHeadDuration(float headDuration) {
        this.headDuration = headDuration;
    }

    public float getTailDuration() {
        return tailDuration;
    }

    public void setTailDuration(float tailDuration) {
        this.tailDuration = tailDuration;
    }
}

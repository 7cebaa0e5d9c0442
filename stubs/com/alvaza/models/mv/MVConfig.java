package com.alvaza.models.mv;

import com.alvaza.internal.editor.modal.MediaObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video engine SDK's MVConfig: an MV package's configuration as MVParser reads it
 * (head and tail durations in ms, and its media clips).
 */
public class MVConfig {
    private long id;
    private String name;
    private String path;
    private int headDuration;
    private int tailDuration;
    private final List<MediaObject> clips = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getHeadDuration() {
        return headDuration;
    }

    public void setHeadDuration(int headDuration) {
        this.headDuration = headDuration;
    }

    public int getTailDuration() {
        return tailDuration;
    }

    public void setTailDuration(int tailDuration) {
        this.tailDuration = tailDuration;
    }

    public List<MediaObject> getClips() {
        return clips;
    }
}

package com.alvaza.models;

/**
 * Stand-in for the video engine SDK's BlendEffectObject: a media blended over the video (as a mask,
 * screen or chroma key) from a start to an end time (s); the renderer that blends it is not rebuilt.
 */
public class BlendEffectObject {
    public enum EffectObjectType {
        MASK,
        SCREEN,
        CHROMA
    }

    private final String mediaPath;
    private final EffectObjectType type;
    private String maskMediaPath;
    private int chromaColor;
    private float startTime;
    private float endTime;
    private boolean repeat;
    private String filterType;
    private float width;
    private float height;
    private int fps;

    public BlendEffectObject(String mediaPath, EffectObjectType type) {
        this.mediaPath = mediaPath;
        this.type = type;
    }

    public void setMaskMediaPath(String path) {
        maskMediaPath = path;
    }

    public void setChromaColor(int color) {
        chromaColor = color;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setFPS(int fps) {
        this.fps = fps;
    }
}

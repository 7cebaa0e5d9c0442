package com.alvaza.models;

/**
 * Stand-in for the video engine SDK's VisualFilterConfig: a filter (by its type id, 0 for none)
 * and the strength it is drawn with (0..1; NaN when none was chosen), for the renderer (not
 * rebuilt).
 */
public class VisualFilterConfig {
    private final int filterType;
    private float defaultValue = Float.NaN;

    public VisualFilterConfig(int filterType) {
        this.filterType = filterType;
    }

    public int getId() {
        return filterType;
    }

    public float getSharpen() {
        return defaultValue;
    }

    public void setDefaultValue(float value) {
        defaultValue = value;
    }
}

package com.alvaza.models;

/**
 * Stand-in for the video engine SDK's VisualCustomFilter: a custom filter that the engine's
 * renderer (not rebuilt) would draw; it is handed to the engine as it is.
 */
public class VisualCustomFilter {
    public VisualCustomFilter getFilterInternl() {
        return this;
    }
}

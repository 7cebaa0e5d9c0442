package com.alvaza.models;

import com.alvaza.customFilter.TextureResource;
import com.alvaza.customFilter.UniformValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the video engine SDK's VisualCustomFilter: a custom filter that the engine's
 * renderer (not rebuilt) would draw with its textures and its uniforms' timed values; it is handed
 * to the engine as it is.
 */
public class VisualCustomFilter {
    private TextureResource[] textureResources;
    private final Map<String, UniformValue[]> uniforms = new HashMap<>();
    private final Map<String, Boolean> uniformRepeats = new HashMap<>();

    public void setTextureResources(TextureResource[] resources) {
        textureResources = resources;
    }

    /**
     * Sets a uniform's values over time; with repeat they start over after the last one.
     */
    public void setUniform(String name, UniformValue[] values, boolean repeat) {
        uniforms.put(name, values);
        uniformRepeats.put(name, repeat);
    }

    public VisualCustomFilter getFilterInternl() {
        return this;
    }
}

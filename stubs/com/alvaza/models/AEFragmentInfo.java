package com.alvaza.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video engine SDK's AEFragmentInfo: a template package as AEFragmentUtils read it
 * from its config.json (name, size, length in seconds and its layers), with the media or text the
 * app puts into each layer.
 */
public class AEFragmentInfo implements Cloneable {
    public String name;
    public int width;
    public int height;
    public float duration;
    private ArrayList<LayerInfo> layers = new ArrayList<>();

    public List<LayerInfo> getLayers() {
        return layers;
    }

    /** A copy whose layers are copies, so media put into it leave this one as it was. */
    @Override
    public AEFragmentInfo clone() {
        try {
            AEFragmentInfo copy = (AEFragmentInfo) super.clone();
            copy.layers = new ArrayList<>();
            for (LayerInfo layer : layers) {
                copy.layers.add(layer.clone());
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Every layer of a package is one the user fills. */
    public enum LayerType {
        EDIT
    }

    /** One layer: its name, kind ("image", "video" or "text"), default text and time range (s). */
    public static class LayerInfo implements Cloneable {
        private final String name;
        public final String type;
        public final String title;
        public final float start;
        public final float duration;
        public MediaObject media;

        public LayerInfo(String name, String type, String title, float start, float duration) {
            this.name = name;
            this.type = type;
            this.title = title;
            this.start = start;
            this.duration = duration;
        }

        public LayerType getLayerType() {
            return LayerType.EDIT;
        }

        public String getName() {
            return name;
        }

        @Override
        public LayerInfo clone() {
            try {
                return (LayerInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

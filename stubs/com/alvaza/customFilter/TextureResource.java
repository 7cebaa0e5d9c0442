package com.alvaza.customFilter;

/**
 * Stand-in for the video engine SDK's TextureResource: a texture that a custom filter's shader
 * reads under a parameter name, either the frame being filtered (type 1) or an image file (type 2)
 * with its wrap mode. The renderer that binds it is not rebuilt.
 */
public class TextureResource {
    public enum TextureWarpMode {
        Repeat,
        ClampToEdge,
        MirroredRepeat
    }

    private final String name;
    private final int resourceType;
    private final String path;
    private final TextureWarpMode warpMode;

    /**
     * The frame being filtered, under that parameter name.
     */
    public TextureResource(String name) {
        this(name, 1, null, TextureWarpMode.Repeat);
    }

    public TextureResource(String name, int resourceType, String path, TextureWarpMode warpMode) {
        this.name = name;
        this.resourceType = resourceType;
        this.path = path;
        this.warpMode = warpMode;
    }

    public int getResourceType() {
        return resourceType;
    }
}

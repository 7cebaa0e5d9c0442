package app.editor.mv.model;

/**
 * One picture of an MV package, under its id.
 */
public class ImageMV {
    public final String id;
    public final String path;
    /**
     * Width and height stay 0 until set.
     */
    public int width;
    public int height;

    public ImageMV(String id, String path) {
        this.id = id;
        this.path = path;
    }
}

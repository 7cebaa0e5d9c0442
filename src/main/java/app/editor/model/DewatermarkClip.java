package app.editor.model;

import com.alvaza.models.DewatermarkObject;

/**
 * An area of the video covered by the picture at path.
 */
public class DewatermarkClip {
    public String path;
    public DewatermarkObject dewatermarkObject = new DewatermarkObject();

    /** Takes the picture at path anew, after path changed. */
    public void reload() {
        // The old object is recycled before a fresh one takes its place, so nothing keeps using
        // it.
        dewatermarkObject.recycle();
        dewatermarkObject = new DewatermarkObject();
    }
}

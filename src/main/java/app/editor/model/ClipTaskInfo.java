package app.editor.model;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;

import app.text.style.ShadowStyle;

/**
 * One slot of a template on its preview screen: a picture, video or text layer, the media put into
 * it (null while empty) with its thumbnail, or its text.
 */
public class ClipTaskInfo {
    public enum Type {
        IMAGE, VIDEO, TEXT
    }

    /**
     * TEXT slots use text, style and textPosition; IMAGE and VIDEO slots use media and
     * thumbnailPath.
     */
    public Type type;
    public AEFragmentInfo.LayerInfo clip;
    public MediaObject media;
    public String thumbnailPath;
    public String text;
    public ShadowStyle style;
    public int textPosition;
}

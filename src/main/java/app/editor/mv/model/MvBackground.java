package app.editor.mv.model;

import android.graphics.RectF;

/**
 * A background clip of an MV package: its file, when it starts and how long it lasts (s), its type
 * ("video" or a picture), its music and its crop.
 */
public class MvBackground {
    public final String path;
    /**
     * beginTime and duration are in seconds. type, music and crop stay null until set.
     */
    public float beginTime;
    public float duration;
    public String type;
    public String music;
    public RectF crop;

    public MvBackground(String path) {
        this.path = path;
    }
}

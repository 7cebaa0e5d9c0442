/*
 * Groups whole-video settings that DraftInfo also holds under the same names, as plain mutable
 * fields.
 */
package app.editor.util;

import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;

import app.editor.model.DewatermarkClip;

/**
 * The video editor's settings of the whole video, which a draft keeps.
 */
public class EditorParams {
    public float aspectRatio;
    public int colorMode;
    public boolean stabilize;
    public int canvasWidth;
    public int canvasHeight;
    public boolean muted;
    /**
     * Defaults to 30 frames per second; every other number starts at zero, each boolean false and
     * each string null.
     */
    public int fps = 30;
    public String backgroundPath;
    public float cropX;
    public float cropY;
    public int filterConfig;
    public int rotation;
    public boolean flipped;
    public ArrayList<DewatermarkClip> dewatermarks = new ArrayList<>();
    public String watermarkSetting;
    public CaptionLiteObject cover;
    public String extra;
}

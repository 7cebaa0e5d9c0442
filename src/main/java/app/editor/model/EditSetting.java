package app.editor.model;

/**
 * One of the video editor's settings that a draft keeps (effects, transitions, sound): the position
 * (s) it was last left at.
 */
public class EditSetting {
    public float position;
}

package app.editor.common;

/**
 * The screen hosting the toning panel: it keeps the values and shows them on the scene.
 */
public interface FilterHost {
    FilterParams getFilterParams();

    /** A value changed while dragging: shows it on the scene. */
    void setStrength(float value);

    /** A value was let go: applies the values to the scene. */
    void applyFilter();

    /** Shows which value is being changed (a string resource) and its value. */
    void showAdjustHint(int labelRes, float value);
}

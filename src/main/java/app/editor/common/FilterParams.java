/*
 * Holds seven toning values that start unset and can be serialized or duplicated.
 */
package app.editor.common;

/**
 * A scene's toning values; NaN (and -1 for toningMode) means not set.
 */
public class FilterParams implements java.io.Serializable {
    public float brightness = Float.NaN;
    public float contrast = Float.NaN;
    public float saturation = Float.NaN;
    public float sharpen = Float.NaN;
    public float temperature = Float.NaN;
    public float vignette = Float.NaN;
    public int toningMode = -1;

    /**
     * Returns a new instance with all seven fields equal to this one, so edits to the copy leave
     * this one untouched.
     */
    public FilterParams copy() {
        FilterParams copy = new FilterParams();
        copy.brightness = brightness;
        copy.contrast = contrast;
        copy.saturation = saturation;
        copy.sharpen = sharpen;
        copy.temperature = temperature;
        copy.vignette = vignette;
        copy.toningMode = toningMode;
        return copy;
    }
}

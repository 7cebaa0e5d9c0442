package app.editor.util;

import android.graphics.Color;

import org.json.JSONArray;

/**
 * Colours written in JSON as [r, g, b] (0 to 255).
 */
public class JsonColorHelper {

    /**
     * A missing array gives 0 (no colour).
     */
    public static int toColor(JSONArray rgb) {
        if (rgb == null) {
            return 0;
        }
        // Missing entries read as 0, and alpha is always fully opaque.
        return Color.rgb(rgb.optInt(0), rgb.optInt(1), rgb.optInt(2));
    }
}

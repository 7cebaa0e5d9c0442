package app.editor.mv.model;

import org.json.JSONObject;

/**
 * A replaceable text of an MV package: the picture it replaces (fileName), the text picture's path
 * relative to the package and, once resolved, its full path, and the text style preset.
 */
public class TextItem {
    public String fileName;
    public String relativePath;
    /**
     * Not set here; stays null until resolved.
     */
    public String path;
    public String preset;

    /**
     * @param legacyKeys whether the entry names its file with "src", as packages before version 1
     *                   do, rather than "fileName".
     */
    public TextItem(JSONObject json, boolean legacyKeys) {
        // optString gives "" for a missing key, so a missing name reads as empty, never null.
        fileName = json.optString(legacyKeys ? "src" : "fileName");
        relativePath = json.optString("path");
        preset = json.optString("preset");
    }
}

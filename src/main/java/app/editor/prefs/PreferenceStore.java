package app.editor.prefs;

import android.content.SharedPreferences;

/** The editor's stored settings: the project's aspect ratio and the preferences file. */
public final class PreferenceStore {
    /** width / height of the project; 0 until one is chosen. */
    public static float aspectRatio;
    /** Opened by the first editor screen that starts. */
    public static SharedPreferences preferences;

    /**
     * Static state only; never instantiated.
     */
    private PreferenceStore() {
    }
}

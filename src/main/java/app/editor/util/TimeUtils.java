package app.editor.util;

import android.view.View;

/** Time conversions and view look-ups shared by the editor screens. */
public final class TimeUtils {
    private TimeUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /** Seconds (a seek bar's position) to milliseconds. */
    public static int toMilliseconds(int seconds) {
        return seconds * 1000;
    }

    /** @return whole seconds of a time in ms. */
    public static int convert(int ms) {
        return ms / 1000;
    }
}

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

    /** @return the seconds as milliseconds. */
    public static int toMillis(float seconds) {
        return Math.round(seconds * 1000);
    }

    /** @return the milliseconds as seconds. */
    public static float toSeconds(int ms) {
        return ms / 1000f;
    }
}

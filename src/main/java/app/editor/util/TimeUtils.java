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
}

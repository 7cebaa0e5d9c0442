package app.util;

import android.view.View;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static View findChild(View parent, int id) {
        return parent.findViewById(id);
    }
}

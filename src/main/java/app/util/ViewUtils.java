/*
 * Static helper that looks up a child view of a parent by its id.
 */
package app.util;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static View findChild(View parent, int id) {
        return parent.findViewById(id);
    }
}

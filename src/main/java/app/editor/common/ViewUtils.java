/*
 * Looks up a view by id under a given root view.
 */
package app.editor.common;

import android.view.View;

public class ViewUtils {
    public static View findView(View root, int id) {
        return root.findViewById(id);
    }
}

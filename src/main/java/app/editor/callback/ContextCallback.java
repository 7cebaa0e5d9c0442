/*
 * A single callback that is handed a Context.
 */
package app.editor.callback;

import android.content.Context;

/** ImagePicker's second listener. */
public interface ContextCallback {
    void handle(Context context);
}

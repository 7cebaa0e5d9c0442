package app.editor.callback;

import android.content.Context;

/** The host's handler of ImagePicker's message 11 (a screen handed over to the host). */
public interface ContextCallback {
    void handle(Context context);
}

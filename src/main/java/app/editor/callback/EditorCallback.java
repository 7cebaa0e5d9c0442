package app.editor.callback;

import android.content.Context;

/** The host's listener of the editor events that ImagePicker relays. */
public interface EditorCallback {
    void onMessage(Context context, int type, String text);

    void onValues(Context context, int type, int value1, int value2);

    void onStatus(Context context, int status);

    void onContextEvent(Context context);

    void onAddMedia(Context context);
}

package app.editor.callback;

import android.content.Context;

/** What ImagePicker relays to the app that hosts the editor. */
public interface EditorCallback {
    /**
     * Five methods, so an implementation must supply all of them; a lambda will not do.
     */
    void onMessage(Context context, int type, String text);

    void onValues(Context context, int type, int value1, int value2);

    void onStatus(Context context, int status);

    void onContextEvent(Context context);

    void onAddMedia(Context context);
}

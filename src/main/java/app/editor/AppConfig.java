package app.editor;

import android.app.Activity;
import android.content.Context;

/**
 * The app's own settings and checks around the editor's screens.
 */
public class AppConfig {

    /**
     * A screen that is closing opens nothing more: true when the context is an activity that is
     * finishing or destroyed.
     */
    public static boolean isBlocked(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}

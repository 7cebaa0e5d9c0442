package app.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralviria.slideshowmaker.zimi.M_temp.SingleCateShow_Activity;
import com.ralviria.slideshowmaker.zimi.MainActivity;

import app.editor.config.AppSettings;

/**
 * The app's own settings and checks around the editor's screens, and its screens opened by code.
 */
public class AppConfig {

    /** The category page, for the category in MainActivity.categoryIndex */
    public static final int CATEGORY = 102;

    /** How scenes are picked: one at a time through ImagePicker's host, and how many at most (0: no limit). */
    public static class Config {
        public boolean singleMode;
        public int maxCount;
        /** The edit preview always asks before it is left. */
        public boolean confirmExit;
    }

    /**
     * Created lazily without a lock, so the first call should come from one thread only.
     */
    public static AppConfig instance;

    public final Config config = new Config();
    public final AppSettings settings = new AppSettings();

    /**
     * Every caller shares the one instance, along with its config and settings.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * A screen that is closing opens nothing more: true when the context is an activity that is
     * finishing or destroyed.
     */
    public static boolean isBlocked(Context context) {
        // A non-activity context, such as the application, is never blocked.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /** The lite edition shows filters of one type only; this build is the full one. */
    public static boolean isLite() {
        return false;
    }

    public static void open(Context context, int code) {
        // Any other code opens nothing.
        if (code == CATEGORY) {
            Intent intent = new Intent(context, SingleCateShow_Activity.class);
            // The index is sent as a string under "catid", not as an int.
            intent.putExtra("catid", String.valueOf(MainActivity.categoryIndex));
            context.startActivity(intent);
        }
    }
}

package app.editor.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alvaza.models.MediaObject;

import java.util.List;

/** Time conversions and view look-ups shared by the editor screens. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Whether both lists hold the same items in the same order; null counts as empty. */
    public static boolean isSameList(List<?> a, List<?> b) {
        // A null list counts as size 0, so null and an empty list are the same.
        int sizeA = a == null ? 0 : a.size();
        int sizeB = b == null ? 0 : b.size();
        if (sizeA != sizeB) {
            return false;
        }
        for (int i = 0; i < sizeA; i++) {
            // Compares by identity, not equals: equal but distinct items make the lists differ.
            if (a.get(i) != b.get(i)) {
                return false;
            }
        }
        return true;
    }

    /** The file the media object plays. */
    public static String getFilePath(Context context, MediaObject mediaObject) {
        return mediaObject.getMediaPath();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        // The cast is unchecked, so a wrong type fails with a ClassCastException where the caller
        // assigns it.
        return (T) parent.findViewById(id);
    }

    /** Seconds (a seek bar's position) to milliseconds. */
    public static int toMilliseconds(int seconds) {
        // Plain int product, so above 2147483 seconds it overflows.
        return seconds * 1000;
    }

    /** @return the seconds as milliseconds. */
    public static int toMillis(float seconds) {
        // Rounds to the nearest ms: 2.5 s gives 2500 and 0.0004 s gives 0.
        return Math.round(seconds * 1000);
    }

    /** @return the milliseconds as seconds. */
    public static float toSeconds(int ms) {
        return ms / 1000f;
    }

    public static int secondsToMillis(float seconds) {
        return Math.round(seconds * 1000);
    }

    public static float millisToSeconds(int ms) {
        return ms / 1000f;
    }

    /** @return whole seconds of a time in ms. */
    public static int convert(int ms) {
        // Truncates: 1999 ms gives 1.
        return ms / 1000;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

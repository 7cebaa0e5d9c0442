package app.editor.utils;

public class TimeUtils {
    /** Milliseconds to seconds: 1500 gives 1.5. */
    public static float toSeconds(int ms) {
        // The float divisor keeps the fraction; integer division would give 1.
        return ms / 1000f;
    }
}

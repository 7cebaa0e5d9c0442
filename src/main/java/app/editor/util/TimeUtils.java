package app.editor.util;

/** Time conversions of the editor screens. */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Seconds (a seek bar's position) to milliseconds. */
    public static int toMilliseconds(int seconds) {
        return seconds * 1000;
    }

    /** Milliseconds to whole seconds. */
    public static int convert(int ms) {
        return ms / 1000;
    }
}

package app.editor.util;

import java.util.Locale;

/** Times as text. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** @return "mm:ss" (or "h:mm:ss" from an hour on), with tenths as "mm:ss.t" when withTenths. */
    public static String formatTime(long ms, boolean withTenths) {
        // Example: 3725400 ms gives "1:02:05", or "1:02:05.4" with tenths.
        long seconds = ms / 1000;
        String text = seconds >= 3600
                ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        return withTenths ? text + "." + (ms % 1000) / 100 : text;
    }

    /** @return seconds with tenths, "s.t". */
    public static String formatShort(int ms) {
        // Tenths are cut, not rounded: 12345 ms gives "12.3".
        return String.format(Locale.US, "%d.%d", ms / 1000, ms % 1000 / 100);
    }
}

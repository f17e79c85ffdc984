package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Media and record durations: milliseconds written as minutes and seconds ("1:15"; minutes are not
 * capped), and milliseconds rounded to whole seconds.
 */
public final class DurationFormatter2 {

    private DurationFormatter2() {
    }

    /** 75,500 ms gives "1:15"; 3,725,000 ms gives "62:05". */
    public static String format(long durationMs) {
        long seconds = Math.max(0L, durationMs) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String format(Context context, long durationMs) {
        return format(durationMs);
    }

    public static String formatDuration(Context context, long durationMs) {
        return format(durationMs);
    }

    /** Milliseconds to the nearest whole second: 1,499 gives 1, 1,500 gives 2. */
    public static long toSeconds(long millis) {
        return Math.round(millis / 1000.0);
    }

    /** A stored duration from milliseconds to seconds (toSeconds). */
    public static long convert(long millis) {
        return toSeconds(millis);
    }
}

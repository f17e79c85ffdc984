package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Locale;

/**
 * Time texts: a playing or recording time as "m:ss" / "h:mm:ss", and a past moment relative to
 * now ("5 minutes ago").
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * "mm:ss" below an hour, "h:mm:ss" from an hour on; negative times count as zero.
     */
    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds / 60L) % 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatDuration(long millis) {
        return formatTime(millis);
    }

    /**
     * The time (ms since the epoch) relative to now, to the minute; abbreviated when asked.
     */
    public static CharSequence formatRelativeTime(Context context, long time, boolean abbreviated) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
                abbreviated ? DateUtils.FORMAT_ABBREV_RELATIVE : 0);
    }
}

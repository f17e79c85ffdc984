package unnamed;

/** Checks, compares, hashes and prints a duration held as a long of milliseconds; Long.MAX_VALUE and Long.MIN_VALUE stand for infinite. */
public final class DurationUtils {
    private DurationUtils() {
    }

    public static boolean isFinite(long duration) {
        return duration != Long.MAX_VALUE && duration != Long.MIN_VALUE;
    }

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }

    public static boolean isEqual(long a, long b) {
        return a == b;
    }

    public static int hash(long duration) {
        return Long.hashCode(duration);
    }

    public static String format(long duration) {
        if (!isFinite(duration)) {
            return duration > 0 ? "Infinity" : "-Infinity";
        }
        return duration + "ms";
    }
}

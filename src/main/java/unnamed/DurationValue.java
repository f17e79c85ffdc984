package unnamed;

/**
 * Helpers for a kotlin.time.Duration kept in its raw long form (value shifted left by one, the low
 * bit 0 for nanoseconds and 1 for milliseconds), as SegmentationPolicy keeps its durations.
 */
public final class DurationValue {
    private static final long[] NANOS_PER_UNIT = {1_000_000_000L, 1_000_000L, 1_000L, 1L};
    private static final String[] UNIT_NAMES = {"s", "ms", "us", "ns"};

    private DurationValue() {
    }

    public static boolean areEqual(long first, long second) {
        return first == second;
    }

    public static int hashOf(long raw) {
        return Long.hashCode(raw);
    }

    /** The duration in the largest unit that holds it whole, e.g. "30s" or "250ms". */
    public static String format(long raw) {
        long value = raw >> 1;
        boolean millis = (raw & 1L) == 1L;
        if (value == 0) {
            return "0s";
        }
        for (int i = 0; i < NANOS_PER_UNIT.length; i++) {
            long per = millis ? NANOS_PER_UNIT[i] / 1_000_000L : NANOS_PER_UNIT[i];
            if (per == 0) {
                break;
            }
            if (value % per == 0) {
                return (value / per) + UNIT_NAMES[i];
            }
        }
        return value + (millis ? "ms" : "ns");
    }
}

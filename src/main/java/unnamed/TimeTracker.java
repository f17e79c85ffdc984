/*
 * Two microsecond timestamps and a running maximum, each starting at extreme negative values.
 */
package unnamed;

public final class TimeTracker {
    public long lastSampleTimeUs = -9223372036854775807L;
    public float maxValue = -3.4028235E38f;
    public long lastReadTimeUs = -9223372036854775807L;
}

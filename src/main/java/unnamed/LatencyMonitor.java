/*
 * Tracks the minimum and maximum of latency samples in microseconds, taken from
 * SystemClock.elapsedRealtimeNanos, and logs a summary every 50 samples. record() and
 * recordSince() feed samples directly. start() stamps a begin time and close() records the time
 * since it, so a timed block can sit in try-with-resources.
 */
package unnamed;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Locale;

public class LatencyMonitor implements Closeable {
    public static final HashMap registry = new HashMap<>();
    public int sampleCount;
    public long minValue;
    public long maxValue;
    public long startTimeUs;
    public long lastSampleTimeUs;

    public LatencyMonitor(String tag) {
        // The Integer bounds mark an empty window, and the first sample replaces both. Example:
        // samples 120 then 80 give min 80 and max 120.
        this.minValue = Integer.MAX_VALUE;
        this.maxValue = Integer.MIN_VALUE;
    }

    public void start() {
        startTimeUs = SystemClock.elapsedRealtimeNanos() / 1000L;
    }

    public void record(long val) {
        long now = SystemClock.elapsedRealtimeNanos() / 1000L;
        // Restart the window when more than a second passed since the last sample
        if (lastSampleTimeUs != 0 && now - lastSampleTimeUs >= 1000000L) {
            sampleCount = 0;
            startTimeUs = 0L;
            minValue = Integer.MAX_VALUE;
            maxValue = Integer.MIN_VALUE;
        }
        lastSampleTimeUs = now;
        sampleCount++;
        minValue = Math.min(minValue, val);
        maxValue = Math.max(maxValue, val);
        // Counts 50, 100 and so on log the current window. At 500 the window is cleared right
        // after that log, so each log covers at most 500 samples.
        if (sampleCount % 50 == 0) {
            Locale locale = Locale.US;
            android.util.Log.d("LatencyMonitor", String.format(locale, "samples=%d min=%dus max=%dus", sampleCount, minValue, maxValue));
        }
        if (sampleCount % 500 == 0) {
            sampleCount = 0;
            startTimeUs = 0L;
            minValue = Integer.MAX_VALUE;
            maxValue = Integer.MIN_VALUE;
        }
    }

    /**
     * val is an earlier elapsed-realtime stamp in microseconds, and the sample is now minus val.
     */
    public void recordSince(long val) {
        record(SystemClock.elapsedRealtimeNanos() / 1000L - val);
    }

    @Override
    public void close() {
        // When startTimeUs is zero, nothing is recorded and the message goes to
        // Preconditions2.checkState instead.
        if (startTimeUs != 0L) {
            recordSince(startTimeUs);
        } else {
            Preconditions2.checkState("Did you forget to call start()?");
        }
    }
}

/*
 * Frame metrics listener that, while bit 0 of the shared state's flags is set, counts each frame's
 * metric 8 (FrameMetrics.TOTAL_DURATION) in histogram 0. The key is the duration rounded to whole
 * milliseconds, and the value is the number of frames seen at that key.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

public final class FrameMetricsCollector implements Window.OnFrameMetricsAvailableListener {
    public final CollectorState state;

    public FrameMetricsCollector(CollectorState state) {
        this.state = state;
    }

    @Override // android.view.Window.OnFrameMetricsAvailableListener
    public final void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int i) {
        if ((this.state.flags & 1) != 0) {
            SparseIntArray sparseIntArray = this.state.histograms[0];
            long metric = frameMetrics.getMetric(8);
            if (sparseIntArray != null) {
                // Converts nanoseconds to milliseconds, rounding half up: 16,600,000 ns gives
                // (16,600,000 + 500,000) / 1,000,000 = 17.
                int i2 = (int) ((metric + 500000) / 1000000);
                // Negative durations are skipped. SparseIntArray.get returns 0 for a missing key,
                // so the first frame at a key stores 1.
                if (metric >= 0) {
                    sparseIntArray.put(i2, sparseIntArray.get(i2) + 1);
                }
            }
        }
    }
}

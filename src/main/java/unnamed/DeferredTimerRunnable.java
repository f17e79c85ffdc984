/*
 * Runnable that asks the owning gauge collector for one reading at the given timer. It appends the
 * reading to the collector's list and skips the add when the reading is null. Both kind values run
 * the same steps.
 */
package unnamed;

import com.google.firebase.perf.util.Timer;

public final class DeferredTimerRunnable implements Runnable {
    public final int kind;
    public final GaugeCollector owner;
    public final Timer timer;

    public DeferredTimerRunnable(GaugeCollector collector, Timer timer, int i) {
        this.kind = i;
        this.owner = collector;
        this.timer = timer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GaugeReading reading = this.owner.collectReading(this.timer);
                if (reading != null) {
                    this.owner.readings.add(reading);
                }
                break;
            default:
                GaugeReading reading2 = this.owner.collectReading(this.timer);
                if (reading2 != null) {
                    this.owner.readings.add(reading2);
                }
                break;
        }
    }
}

package unnamed;

import android.os.SystemClock;

import com.zenrimex.cyvabex.events.Tracker;

import java.util.HashMap;

/**
 * Times the steps of the Platinum Family purchase flow: begin(step) marks a step's start, and
 * finish(step, result) reports the step with its result and the seconds it took (-1 when its
 * start was not seen).
 */
public final class PurchaseStepTracker {

    private static final HashMap<String, Long> startTimes = new HashMap<>();

    private PurchaseStepTracker() {
    }

    public static synchronized void begin(String step) {
        startTimes.put(step, SystemClock.elapsedRealtime());
    }

    public static synchronized void finish(String step, String result) {
        Long start = startTimes.remove(step);
        long seconds = start == null ? -1 : (SystemClock.elapsedRealtime() - start) / 1000;
        Tracker.track("purchaseStep", "step", step, "result", result, "duration", String.valueOf(seconds));
    }
}

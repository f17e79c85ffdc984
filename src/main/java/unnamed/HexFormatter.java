package unnamed;

import android.os.SystemClock;

import kotlin.jvm.functions.Function1;

/**
 * Maps an event to a value (kind 8: AboutNavFragment's version-line tap to the time of the tap, in
 * milliseconds since boot).
 */
public final class HexFormatter implements Function1 {
    public final int kind;

    public HexFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object event) {
        return SystemClock.elapsedRealtime();
    }
}

package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One step of AboutNavFragment's version-tap sequence over its two holders. (StateHolder,
 * TapCounter): a tap (its time) within TAP_WINDOW_MS of the last one adds to the count, a later one
 * starts a new count; the time is kept as the last tap. (TapCounter, StateHolder): the sequence has
 * fired, so the count and the last tap are cleared.
 */
public final class PairCombiner implements Function1 {
    public static final long TAP_WINDOW_MS = 1000L;

    public final Object first;
    public final Object second;

    public PairCombiner(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        if (first instanceof StateHolder) {
            StateHolder lastTap = (StateHolder) first;
            TapCounter counter = (TapCounter) second;
            long time = (Long) value;
            boolean inWindow = lastTap.value != null && time - (Long) lastTap.value <= TAP_WINDOW_MS;
            counter.count = inWindow ? counter.count + 1 : 1;
            lastTap.value = time;
        } else {
            TapCounter counter = (TapCounter) first;
            StateHolder lastTap = (StateHolder) second;
            counter.count = 0;
            lastTap.value = null;
        }
        return Unit.INSTANCE;
    }
}

/*
 * A Function1 over two shared atomic counters, chosen by mode. Modes 0 and 2 apply an Integer
 * amount. Mode 1 and any other mode return whether remaining exceeds consumed.
 */
package unnamed;

import kotlin.Unit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

public final class UsageQuota implements Function1 {
    public final int mode;
    public final AtomicInteger remaining;
    public final AtomicInteger consumed;

    public UsageQuota(AtomicInteger remaining, AtomicInteger consumed, int mode) {
        this.remaining = remaining;
        this.consumed = consumed;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                // remaining drops by the amount's magnitude, while consumed grows only for
                // positive amounts. For example, 5 gives remaining -5 and consumed +5, while -5
                // gives remaining -5 and leaves consumed unchanged.
                this.remaining.getAndAdd(-Math.abs(intValue));
                if (intValue > 0) {
                    this.consumed.getAndAdd(intValue);
                }
                return Unit.INSTANCE;
            case 1:
                // The two counters are read separately, so an update between the reads can affect
                // the result.
                return Boolean.valueOf(this.remaining.get() > this.consumed.get());
            case 2:
                int amount = ((Integer) obj).intValue();
                // Same update as mode 0: remaining drops by the magnitude, and consumed grows only
                // when amount is positive.
                int delta = -Math.abs(amount);
                AtomicInteger counter = this.remaining;
                counter.getAndAdd(delta);
                if (amount > 0) {
                    this.consumed.getAndAdd(amount);
                }
                return Unit.INSTANCE;
            default:
                return Boolean.valueOf(this.remaining.get() > this.consumed.get());
        }
    }
}

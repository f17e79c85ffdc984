/*
 * Holds the saved state of one suspended call: the lock, a started flag, the flow, the last result
 * and the label.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation4 extends Continuation3 {
    public SuspendLock collector;
    public boolean started;

    public SuspendContinuation4(Continuation c) {
        super(c);
    }

    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set, and its lower bits are kept, before re-entering
        // ResultUtils.process with this object as the continuation.
        this.label |= 0x80000000;
        return ResultUtils.process(null, false, null, this);
    }

    public ItemFilter flow;
}

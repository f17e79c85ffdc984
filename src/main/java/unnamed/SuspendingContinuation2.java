/*
 * Resumes a suspending call on TagValue. On resume it stores the incoming result, sets the top bit
 * of suspendState, and calls owner.execute again with itself, returning whatever execute returns.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendingContinuation2 extends Continuation3 {
    public final TagValue owner;
    public Object result;
    public int suspendState;

    public SuspendingContinuation2(TagValue tracker, Continuation c) {
        super(c);
        this.owner = tracker;
    }

    @Override
    public final Object invokeSuspend(Object envelope) {
        this.result = envelope;
        this.suspendState |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}

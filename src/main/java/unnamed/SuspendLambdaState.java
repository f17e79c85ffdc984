/*
 * Continuation state for BleSessionUtil.execute. invokeSuspend stores the resumed value, sets the
 * sign bit of the flags and calls execute again with this state, so execute picks up from the
 * saved state.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendLambdaState extends Continuation3 {
    public int stateFlags;
    public Object input;

    public SuspendLambdaState(Continuation continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return BleSessionUtil.execute(null, 0L, this);
    }
}

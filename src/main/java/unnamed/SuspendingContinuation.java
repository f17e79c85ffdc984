/*
 * Continuation frame for a suspending call. invokeSuspend saves the resumed result, sets the sign
 * bit of label to mark a resumption, and re-enters DispatcherProvider2.resume with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendingContinuation extends Continuation3 {
    public SpilledState L$0;
    public int label;
    public Object result;

    public SuspendingContinuation(Continuation continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DispatcherProvider2.resume(null, this);
    }
}

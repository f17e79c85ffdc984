/*
 * Continuation frame for LoopRunner.runLoop that keeps a saved value, an iterator and the last
 * result across suspensions. invokeSuspend stores the result and re-enters runLoop with this
 * frame.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class SuspendLoopState extends ContinuationBase {
    public Serializable savedValue;
    public Iterator iterator;
    public Object result;
    public int suspendFlags;

    public SuspendLoopState(SuspendContinuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed before re-entering the loop.
        this.suspendFlags |= Integer.MIN_VALUE;
        return LoopRunner.runLoop(null, null, this);
    }
}

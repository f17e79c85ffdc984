/*
 * Holds the state of a suspended owner.run call, namely the resume label, the last result and
 * saved locals, and re-enters run with itself when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation3 extends Continuation3 {
    public int label;
    public Object result;
    public SuspendAction3 action;
    public Throwable error;
    public int spilledInt0;
    public int spilledInt1;
    public long spilledLong;
    public final SuspendOwner owner;

    public SuspendContinuation3(SuspendOwner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label marks this continuation as resumed before run is
        // re-entered, while the lower bits keep the state number.
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}

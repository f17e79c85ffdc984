/*
 * Continuation that, on resume, stores the result and re-enters SuspendOwner.runSuspend, passing
 * itself.
 */
package unnamed;

public final class SuspendCallContinuation extends xo1 {
    public final SuspendOwner owner;
    public Object result;
    public int label;

    public SuspendCallContinuation(SuspendOwner owner, xo1 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower bits: label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return SuspendOwner.runSuspend(this.owner, null, null, null, this);
    }
}

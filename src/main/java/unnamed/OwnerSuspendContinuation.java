/*
 * Continuation carrying saved state for a suspended call on its owner.
 */
package unnamed;

public final class OwnerSuspendContinuation extends Continuation3 {
    public CloseByIdRequest state;
    public String tag;
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public OwnerSuspendContinuation(SuspendOwner owner, Continuation3 completion) {
        super(completion);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;

        // Sets the sign bit of label while keeping the lower bits, then re-enters owner.resume
        // with this continuation.
        label |= Integer.MIN_VALUE;

        return owner.resume(null, this);
    }
}

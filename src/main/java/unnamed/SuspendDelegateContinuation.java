/*
 * Continuation that stores the resumed result, sets the sign bit of label, and re-enters
 * owner.invokeSuspending with a null first argument and itself.
 */
package unnamed;

public final class SuspendDelegateContinuation extends Continuation3 {

    public Object result;
    public int label;
    public final SuspendCallOwner owner;

    public SuspendDelegateContinuation(SuspendCallOwner owner, SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invokeSuspending(null, this);
    }
}

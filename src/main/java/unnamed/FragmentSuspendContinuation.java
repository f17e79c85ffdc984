/*
 * Continuation state for a suspended ActivityWaiter.await call: its fields hold values across the
 * suspension, and resuming re-enters await with this object.
 */
package unnamed;

public final class FragmentSuspendContinuation extends Continuation3 {
    public final ActivityWaiter owner;
    public long lastTime;
    public androidx.fragment.app.FragmentManager fragment;
    public int label;
    public Object result;

    public FragmentSuspendContinuation(ActivityWaiter owner, Continuation3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, so the lower bits of label keep their value.
        this.label |= Integer.MIN_VALUE;
        return owner.await(0L, null, this);
    }
}

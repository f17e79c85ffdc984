/*
 * Resumes MultiRoleHandler2.linkEmailToGoogleAccount as its continuation: invokeSuspend stores the
 * result, sets the top bit of stateBits and calls that method again with null arguments and this
 * object.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation3 {
    public String tag;
    public Object result;
    public int stateBits;
    public final MultiRoleHandler2 owner;

    public SuspendContinuation2(MultiRoleHandler2 t, Continuation3 continuation3) {
        super(continuation3);
        this.owner = t;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        MultiRoleHandler2 t = this.owner;
        return t.linkEmailToGoogleAccount(null, null, this);
    }
}

/*
 * Holds the resume state for a suspending SuspendFunction.execute call. On resume it saves the
 * delivered result, sets the top bit of label and calls execute again with this same object.
 */
package unnamed;

public final class SuspendContinuation6 extends Continuation3 {
    public final SuspendFunction outer;
    public SuspendFunction receiver;
    public Object result;
    public int label;

    public SuspendContinuation6(SuspendFunction outer, Continuation3 continuation3) {
        super(continuation3);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the low 31 bits and sets only the sign bit; for example, label 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.outer.execute(this);
    }
}

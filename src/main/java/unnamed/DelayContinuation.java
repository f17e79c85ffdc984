/*
 * Continuation state for a suspended delay call. On resume it stores the result, sets the sign bit
 * of label and calls the delayer's delay again with zero time.
 */
package unnamed;

public final class DelayContinuation extends Continuation3 {
    public Object result;
    public int label;

    public final Delayer delayer;

    public DelayContinuation(Delayer delayer, Continuation3 continuation) {
        super(continuation);
        this.delayer = delayer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delayer.delay(0L, this);
    }
}

/*
 * Suspension frame for CoroutineStateMachine.process: fields L0 to L4 hold values for the owner,
 * and invokeSuspend stores the resumed value, sets the sign bit of label and calls process again
 * with this frame.
 */
package unnamed;

public final class ProcessContinuation extends xo1 {
    public Object L0;
    public Object L1;
    public Object L2;
    public BitmapRef L3;
    public co9 L4;
    public Object result;
    public int label;
    public final CoroutineStateMachine owner;

    public ProcessContinuation(CoroutineStateMachine coroutineStateMachine, xo1 completion) {
        super(completion);
        this.owner = coroutineStateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}

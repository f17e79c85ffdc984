/*
 * Resumption object for CoroutineRunner.run. invokeSuspend stores the resumed value and sets the
 * sign bit of state while keeping its lower bits. It then calls run again with this object as the
 * continuation, passing null and 0 as the other arguments.
 */
package unnamed;

public final class SuspendRestartContinuation extends Continuation3 {
    public Object result;
    public int state;
    public final CoroutineRunner owner;
    public String tokenName;
    public java.lang.String[] names;
    public int index;
    public int count;
    public CoroutineScopeHolder2 coroutineScope;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return CoroutineRunner.run(this.owner, null, 0, this);
    }

    public SuspendRestartContinuation(CoroutineRunner coroutineRunner, Continuation3 kaq) {
        super(kaq);
        this.owner = coroutineRunner;
    }
}

/*
 * Continuation for CoroutineRunner.resume; its public fields keep that call's values between
 * suspensions.
 */
package unnamed;

public final class CoroutineRunnerContinuation extends Continuation3 {
    public CoroutineRunner scopeRunner;
    public CoroutineScopeHolder2 scopeHolder;
    public String name;
    public String[] names;
    public int step;
    public int index;
    public int count;
    public Object result;
    public int state;
    public final CoroutineRunner runner;

    public CoroutineRunnerContinuation(CoroutineRunner runner, Continuation3 continuation) {
        super(continuation);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the result and sets the top bit of state before calling resume again with this
        // same object.
        this.state |= Integer.MIN_VALUE;
        return CoroutineRunner.resume(runner, null, 0, this);
    }
}

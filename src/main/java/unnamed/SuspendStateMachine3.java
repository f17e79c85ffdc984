package unnamed;

/**
 * Keeps the state of a suspended ClosableAwaiter.map call. The manager and session fields survive
 * suspension, and each resumption stores the result and calls map again.
 */
public final class SuspendStateMachine3 extends Continuation3 {
	public ClosableAwaiter manager;
	public SessionState session;
	public Object result;
	public int label;
	public final ClosableAwaiter dispatcher;

	public SuspendStateMachine3(ClosableAwaiter sender, Continuation3 var2) {
		super(var2);
		this.dispatcher = sender;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The sign bit marks a resumption while the lower bits keep the point where map paused.
		this.label |= Integer.MIN_VALUE;
		return dispatcher.map(this);
	}
}

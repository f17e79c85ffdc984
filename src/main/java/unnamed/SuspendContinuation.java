package unnamed;

/**
 * Saves the state of a suspended parsePollResponse call; result holds the value it resumes with.
 */
public class SuspendContinuation extends Continuation3 {
	public Object result;
	public int label;
	public final PollHelper pollHelper;

	public SuspendContinuation(PollHelper pollHelper, Continuation3 continuation) {
		super(continuation);
		this.pollHelper = pollHelper;
	}

	@Override // unnamed.Continuation3
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Flag the continuation as resumed before re-entering the suspend function.
		this.label |= Integer.MIN_VALUE;
		return this.pollHelper.parsePollResponse(null, this);
	}
}

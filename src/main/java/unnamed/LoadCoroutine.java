/*
 * Saves the resumed value, sets the sign bit of label and re-enters LoadOperations.load with
 * itself as the continuation.
 */
package unnamed;

public final class LoadCoroutine extends Continuation3{
	public BitmapRef repository;
	public ActionCollector request;
	public Object result;
	public int label;

	public LoadCoroutine(BaseContinuation continuation) {
		super(continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return LoadOperations.load(null, null, this);
	}
}

/*
 * A coroutine whose await result comes from awaitInternal, built with a context and two start
 * flags.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public class DeferredAwaiter extends CoroutineBase implements DeferredResult {
	@Override
	public final Object await(Continuation continuation) {
		// The value from awaitInternal is returned unchanged, whatever it is.
		Object result = this.awaitInternal(continuation);
		SuspendMarker marker = SuspendMarker.COROUTINE_SUSPENDED;
		return result;
	}

	public DeferredAwaiter(CoroutineContext2 context, boolean initParentJob, boolean active) {
		super(context, initParentJob, active);
	}
}

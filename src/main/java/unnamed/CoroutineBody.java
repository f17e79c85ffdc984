/*
 * Coroutine job whose body is prepared as an unintercepted continuation at construction and is
 * resumed only when runBody runs. Failures thrown while starting the body are unwrapped, reported
 * to this job as a failed result, and then rethrown to the caller.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Starts its body block only when runBody() is called.
public final class CoroutineBody extends CoroutineJob {

    public final Continuation completion;

    public CoroutineBody(JobContext parentContext, BinaryCallback block) {
        super(parentContext, true, false);
        //the continuation to the body block
        this.completion = CoroutineSupport.createUnintercepted(block, this, this);
    }

    @Override
    public final void runBody() {
        try {
            Continuation<Unit> cont = this.completion;
            try {
                ContinuationUtils.resumeCancellableWith(CoroutineSupport.intercepted(cont), Unit.INSTANCE);
            } catch (Throwable e) {
                // A WrappedException is replaced by its originalCause, so the job completes with
                // the underlying error.
                Throwable cause = e instanceof WrappedException ? ((WrappedException) e).originalCause : e;
                resumeWith(ResultUtils.failure(cause));
                throw cause;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Generic cast lets any Throwable, checked or not, be thrown unchanged without a throws
     * clause; the RuntimeException return type lets callers write "throw rethrow(e)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}

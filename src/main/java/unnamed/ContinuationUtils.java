/*
 * Resumes a coroutine continuation. When the continuation is a DispatchedContinuation, it decides
 * between handing it to its dispatcher and running it on the current thread through that thread's
 * event loop. Before any dispatch or enqueue, the resume state is stored on the
 * DispatchedContinuation with resume mode 1, so the queued task finds its result when it runs.
 * Dispatcher calls are wrapped so that their failures surface as DispatchException, rethrown
 * unchecked.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

public abstract class ContinuationUtils {

    public static final ThreadContextMarker undefinedMarker = new ThreadContextMarker("UNDEFINED", 5);

    public static final ThreadContextMarker reusableClaimedMarker = new ThreadContextMarker("REUSABLE_CLAIMED", 5);

    public static final void resumeCancellableWith(Continuation continuation, Object result) {
        if (continuation instanceof DispatchedContinuation) {

            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;

            CoroutineContext2 dispatcher = dispatched.dispatcher;
            Continuation cont = dispatched.continuation;

            // A failed result becomes a FailureWrapper holding the exception; a success value is
            // stored as it is.
            Throwable exception = ResultHolder.exceptionOf(result);
            Object state = exception == null ? result : new FailureWrapper(exception, false);
            if (isDispatchNeededSafely(dispatcher, cont.getContext())) {
                dispatched.result = state;
                dispatched.resumeMode = 1;
                // The dispatched continuation itself is the task handed to the dispatcher
                dispatchSafely(dispatcher, cont.getContext(), dispatched);

            } else {
                EventLoopImpl eventLoop = ThreadLocalEventLoop.currentEventLoop();
                if (eventLoop.refCount >= 0x100000000L) {
                    // The event loop is already running: queue the task on it
                    dispatched.result = state;
                    dispatched.resumeMode = 1;
                    eventLoop.enqueue(dispatched);
                } else {
                    // acquire here and release in the finally block are paired, so the loop's
                    // count is restored even if resuming throws.
                    eventLoop.acquire(true);
                    try {
                        Job job = (Job) cont.getContext().get(CoroutineKeys.JOB);

                        // If the context's Job is no longer active, the continuation is resumed
                        // with its cancellation exception instead of the value.
                        boolean activeFlag = (job == null || job.isActive());
                        if (!activeFlag) {
                            dispatched.resumeWith(ResultKt.createFailure(job.getCancellationException()));
                        } else {
                            Object countOrElement = dispatched.countOrElement;
                            CoroutineContext context = cont.getContext();
                            // Installs the context's thread elements for the duration of the
                            // resume; oldState is what restoreState puts back.
                            Object oldState = ThreadContextKt.updateState(context, countOrElement);
                            UndispatchedScope undispatched = oldState != ThreadContextKt.noThreadElements ? UndispatchedCoroutineKt.enterUndispatched(cont, context, oldState) : null;
                            try {
                                cont.resumeWith(result);
                            } finally {
                                // When an undispatched scope exists and reports it is not
                                // restorable, the state is not restored here.
                                if (undispatched == null || undispatched.isRestorable()) {
                                    ThreadContextKt.restoreState(context, oldState);
                                }
                            }
                        }
                        // Run the tasks queued on the event loop meanwhile
                        while (eventLoop.runNext()) {
                        }
                    } catch (final Throwable e) {
                        // Any throwable from resuming or draining the loop goes to the
                        // continuation's fatal-exception handler.
                        dispatched.handleFatalException(e);
                    } finally {
                        eventLoop.release(true);
                    }
                }
            }
        } else {
            // Other continuations are resumed directly on the calling thread.
            continuation.resumeWith(result);
        }
    }

    /**
     * Wraps any failure of dispatch in a DispatchException that carries the dispatcher and
     * context; isDispatchNeededSafely does the same for its check.
     */
    public static final void dispatchSafely(CoroutineContext2 coroutineContext2, CoroutineContext context, Runnable runnable) {
        try{
            try{
                coroutineContext2.dispatch(context, runnable);
            } catch (Throwable e) {
                throw new DispatchException(e, coroutineContext2, context);
            }
        } catch (final Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    public static final boolean isDispatchNeededSafely(CoroutineContext2 coroutineContext2, CoroutineContext context) {
        try {
            try {
                return coroutineContext2.isDispatchNeeded(context);
            } catch (Throwable e) {
                throw new DispatchException(e, coroutineContext2, context);
            }
        } catch (final Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable be thrown without a throws clause, and the
     * return type lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

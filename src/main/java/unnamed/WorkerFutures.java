/*
 * Bridges an ExecutableFuture into a suspending call for a worker. If the future is done, await
 * reads its value at once and unwraps execution failures. Otherwise it creates a cancellable
 * continuation, has the future run a callback on a direct executor when it completes, and attaches
 * a cancel handler holding the worker and the future. It then returns the continuation's result.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public abstract class WorkerFutures {
    public static final String TAG = Logger.tagWithPrefix("WorkerWrapper");

    public static final Object await(ExecutableFuture future, WorkerHandle worker, SuspendLambda suspendLambda) {
        try {
            if (future.isDone()) {
                boolean interrupted = false;
                // get on a done future does not block, so the loop ends on a later try; an
                // interrupt is remembered and restored afterwards instead of being lost.
                while (true) {
                    Object obj;
                    try {
                        obj = future.get();
                    } catch (InterruptedException unused) {
                        interrupted = true;
                        continue;
                    } catch (Throwable th) {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                        throw th;
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    return obj;
                }
            }
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            cause.getClass();
            // The cause is rethrown unwrapped, so a checked exception thrown by the work reaches
            // the caller as that same exception.
            throw sneakyThrow(cause);
        }
        DisposeCallback disposeCallback = new DisposeCallback(1, CoroutineSupport.intercepted(suspendLambda));
        disposeCallback.initCancellability();
        future.execute(new SharedRunnable(15, future, disposeCallback), DirectExecutor.INSTANCE);
        disposeCallback.invokeOnCancellation(new SharedCancelHandler(7, worker, future));
        Object r = disposeCallback.getResult();
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        return r;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

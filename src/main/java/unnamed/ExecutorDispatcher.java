/*
 * Coroutine dispatcher built on a plain Executor. dispatch hands runnables to the executor. The
 * two delay operations use the executor's own scheduling when it is a ScheduledExecutorService and
 * otherwise fall back to a shared delay scheduler. A rejected submission cancels the coroutine
 * context with a CancellationException whose cause is the rejection, and the work is then routed
 * elsewhere. close shuts the executor down only if it is an ExecutorService, and equality and
 * hashing follow the executor's identity.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import kotlin.coroutines.CoroutineContext;
import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher extends ExecutorDispatcherBase implements DelaySupport {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        Method method = ConcurrentHelper.removeOnCancelPolicyMethod;
        // applies the cached policy method to scheduled pools, ignoring any failure
        try {
            ScheduledThreadPoolExecutor scheduledExecutor;
            // Only a ScheduledThreadPoolExecutor gets the policy call. Other scheduling executors
            // and plain executors are left untouched.
            if (executor instanceof ScheduledThreadPoolExecutor) {
                scheduledExecutor = (ScheduledThreadPoolExecutor) executor;
            } else {
                scheduledExecutor = null;
            }
            if (scheduledExecutor != null) {
                Method policyMethod = ConcurrentHelper.removeOnCancelPolicyMethod;
                if (policyMethod != null) {
                    policyMethod.invoke(scheduledExecutor, Boolean.TRUE);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Resumes the waiting callback after j milliseconds. If scheduling is rejected, the context is
     * cancelled, but future stays null, so the callback is still passed on to the shared scheduler
     * below.
     */
    @Override
    public final void scheduleResumeAfterDelay(long j, DisposeCallback dv) {
        Executor executor = this.executor;
        ScheduledFuture future = null;
        ScheduledExecutorService service = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        if (service != null) {
            // The scheduled task wraps this dispatcher and the callback, so the resume happens
            // through this dispatcher when the delay ends.
            DispatcherTask task = new DispatcherTask(13, this, dv);
            CoroutineContext context = dv.context;
            try {
                // TimeUnit.MILLISECONDS makes j a count of milliseconds; for example, 250 fires a
                // quarter second later.
                future = service.schedule(task, j, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e2) {
                CancellationException cancellationException = new CancellationException("The task was rejected");
                cancellationException.initCause(e2);
                ContextHelper.cancel(context, cancellationException);
            }
        }
        if (future != null) {
            // Cancelling the waiting callback then cancels the scheduled future, so the executor's
            // queue does not keep a resume that no longer has a use.
            dv.invokeOnCancellation(new FutureCanceller(future, 0));
        } else {
            DelayScheduler.INSTANCE.scheduleResumeAfterDelay(j, dv);
        }
    }

    /**
     * Same choice as the resume path, but the block itself is scheduled. The handle returned is a
     * FutureDisposable around the future, or whatever the shared scheduler returns for the
     * fallback.
     */
    @Override
    public final Disposable invokeOnTimeout(long j, TimeoutTask block, CoroutineContext coroutineContext) {
        Executor executor = this.executor;
        ScheduledFuture future = null;
        ScheduledExecutorService service = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        if (service != null) {
            try {
                future = service.schedule(block, j, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e2) {
                CancellationException cancellationException = new CancellationException("The task was rejected");
                cancellationException.initCause(e2);
                ContextHelper.cancel(coroutineContext, cancellationException);
            }
        }
        return future != null ? new FutureDisposable(future) : DelayScheduler.INSTANCE.invokeOnTimeout(j, block, coroutineContext);
    }

    /**
     * On rejection the context is cancelled first, and the runnable is then still dispatched
     * through DispatcherContext instead of being dropped.
     */
    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (RejectedExecutionException e2) {
            CancellationException cancellationException = new CancellationException("The task was rejected");
            cancellationException.initCause(e2);
            ContextHelper.cancel(coroutineContext, cancellationException);
            DefaultDispatcher defaultDispatcher = DefaultDispatchers2.DEFAULT;
            DispatcherContext.INSTANCE.dispatch(coroutineContext, runnable);
        }
    }

    /**
     * shutdown lets tasks already submitted finish but refuses new ones. Later calls therefore go
     * through the rejection paths above. Executors without a lifecycle are left as they are.
     */
    @Override
    public final void close() {
        Executor executor = this.executor;
        ExecutorService service = executor instanceof ExecutorService ? (ExecutorService) executor : null;
        if (service != null) {
            service.shutdown();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Two dispatchers are equal only when they wrap the very same executor instance.
        return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).executor == executor;
    }

    @Override
    public final int hashCode() {
        // The identity hash matches the reference comparison in equals, even if the executor
        // overrides hashCode.
        return System.identityHashCode(executor);
    }

    @Override
    public final String toString() {
        return executor.toString();
    }
}

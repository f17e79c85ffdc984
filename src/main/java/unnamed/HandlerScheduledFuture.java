/*
 * A one-shot, non-periodic scheduled future that holds a callable and a wall-clock trigger time,
 * and hands completion to a resolver delegate built from an Android Handler and the callable. get,
 * cancel, isCancelled and isDone all forward to that delegate or its future. getDelay and
 * compareTo order instances by time remaining, and isPeriodic is always false. run does work only
 * if a FutureCompleter has been put into pendingResult beforehand.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class HandlerScheduledFuture implements RunnableScheduledFuture {

    public final Callable callable;
    public final AtomicReference pendingResult = new AtomicReference(null);
    public final CompleterResolver delegate;
    public final long triggerTimeMillis;

    public HandlerScheduledFuture(Handler handler, long triggerTimeMillis, Callable callable) {
        this.triggerTimeMillis = triggerTimeMillis;
        this.callable = callable;
        this.delegate = ResolverFactory.create(new HandlerHolder(26, this, handler, callable, false));
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return this.delegate.future.get();
    }

    @Override
    public Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.future.get(j, timeUnit);
    }

    @Override
    public boolean cancel(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override
    public long getDelay(TimeUnit timeUnit) {
        // The result is negative once the trigger time has passed. It is based on
        // System.currentTimeMillis, so wall-clock changes shift it; a trigger 5000 ms ahead asked
        // in SECONDS gives 5.
        return timeUnit.convert(this.triggerTimeMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return this.delegate.future.isDone();
    }

    @Override
    public boolean isPeriodic() {
        return false;
    }

    @Override
    public int compareTo(Object o) {
        Delayed delayed = (Delayed) o;
        // Orders by remaining delay in milliseconds, so the task that fires sooner sorts first
        // against any Delayed.
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), delayed.getDelay(TimeUnit.MILLISECONDS));
    }

    @Override
    public void run() {
        // getAndSet(null) takes the completer out atomically, so repeated or concurrent runs
        // complete it at most once.
        FutureCompleter andSet = (FutureCompleter) this.pendingResult.getAndSet(null);
        if (andSet != null) {
            try {
                andSet.set(this.callable.call());
            } catch (Exception e) {
                // A checked or runtime exception from the callable goes to the completer instead
                // of escaping run; Errors are not caught.
                andSet.setException(e);
            }
        }
    }
}

/*
 * Sits between an upstream publisher and a ResultObserver and forwards signals to it until
 * cancelled. The inherited AtomicBoolean value is the cancelled flag. Once it is set, next and
 * complete signals are dropped, and errors go to RxPlugins.reportError instead. The first cancel
 * call schedules a PayloadTask on the scheduler rather than doing the work on the calling thread.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CancellableSubscriber extends AtomicBoolean implements Subscriber, Subscription {

    public final ResultObserver downstream;
    public final Scheduler scheduler;

    public Subscription upstream;

    public CancellableSubscriber(ResultObserver downstream, ExecutorScheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // validate rejects a second subscription while upstream is already set, so upstream is
        // assigned at most once.
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object o) {
        if (!get()) downstream.onNext(o);
    }

    @Override
    public void onError(Throwable throwable) {
        if (get()) RxPlugins.reportError(throwable);
        else downstream.onError(throwable);
    }

    @Override
    public void onComplete() {
        if (!get()) downstream.onComplete();
    }

    @Override
    public void request(long n) {
        // Requires onSubscribe to have run first, because upstream is null until then.
        upstream.request(n);
    }

    @Override
    public void cancel() {
        // compareAndSet lets only the first cancel call schedule the task, so repeated or
        // concurrent calls do nothing.
        if (compareAndSet(false, true)) {
            scheduler.schedule(new PayloadTask(this, 18));
        }
    }
}

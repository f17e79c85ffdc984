/*
 * Sits between an upstream and a ResultObserver and asks upstream for everything, while this
 * AtomicLong counts downstream demand. request adds to it through ShapeUtils.addCap, and each
 * delivered item is charged through ShapeUtils.subCap. An item that arrives with zero demand
 * cancels upstream and ends the stream with a BackpressureException. The done flag makes the first
 * terminal signal final: later items and completions are dropped, and later errors go to
 * RxPlugins.reportError.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import java.util.concurrent.atomic.AtomicLong;

public final class CountingSubscriber extends AtomicLong
        implements Subscriber, Subscription {

    public Subscription upstream;
    public final ResultObserver downstream;
    public boolean done;

    public CountingSubscriber(final ResultObserver downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(final Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            this.downstream.onSubscribe(this);
            // Upstream is left unbounded because throttling is done here against downstream
            // demand.
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public final void onNext(final Object t) {
        if (this.done) {
            return;
        }
        if (this.get() != 0) {
            this.downstream.onNext(t);
            ShapeUtils.subCap(this, 1);
        } else {
            this.upstream.cancel();
            this.onError(new BackpressureException("could not emit value due to lack of requests"));
        }
    }

    @Override
    public final void onError(final Throwable t) {
        if (this.done) {
            RxPlugins.reportError(t);
            return;
        }
        this.done = true;
        this.downstream.onError(t);
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }

    @Override
    public final void request(final long n) {
        if (SubscriptionHelper.validate(n)) {
            ShapeUtils.addCap(this, n);
        }
    }

    @Override
    public final void cancel() {
        this.upstream.cancel();
    }
}

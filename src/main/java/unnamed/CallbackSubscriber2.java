/*
 * Subscribes to a reactive stream and passes each signal to caller-supplied callbacks. The
 * upstream subscription is kept in this object's own AtomicReference, and that reference also
 * serves as the state, with SubscriptionHelper.CANCELLED meaning disposed or terminated.
 * onSubscribe stores only the first subscription. A terminal signal sets CANCELLED before its
 * callback runs, so a later terminal signal reaches RxPlugins.reportError instead of a callback. A
 * callback that throws a non-fatal error either becomes an onError signal or is reported globally.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackSubscriber2 extends AtomicReference implements Subscriber, Subscription, Disposable {
    public final Consumer2 onNext;
    public final Consumer2 onError;
    public final Action onComplete;
    public final Consumer2 onSubscribe;

    public CallbackSubscriber2(Consumer2 nextConsumer, Consumer2 errorConsumer, Action action, SubscriptionConsumer subscriptionConsumer) {
        this.onNext = nextConsumer;
        this.onError = errorConsumer;
        this.onComplete = action;
        this.onSubscribe = subscriptionConsumer;
    }

    @Override // unnamed.Subscriber
    public final void onNext(Object obj) {
        // Items that arrive after dispose or a terminal signal are dropped without calling the
        // callback.
        if (isDisposed()) {
            return;
        }
        try {
            this.onNext.accept(obj);
        } catch (Throwable error) {
            // Fatal errors are rethrown. Any other error cancels upstream first, so no more items
            // follow, and then travels the normal onError path.
            ExceptionUtil.throwIfFatal(error);
            ((Subscription) get()).cancel();
            onError(error);
        }
    }

    @Override // unnamed.Subscriber
    public final void onSubscribe(Subscription subscription) {
        // setOnce stores the subscription only if none is held yet, so the onSubscribe callback
        // runs at most once for this subscriber.
        if (SubscriptionHelper.setOnce(this, subscription)) {
            try {
                // The callback receives this wrapper, not the raw subscription, so its request and
                // cancel calls pass through this object's state.
                this.onSubscribe.accept(this);
            } catch (Throwable error) {
                ExceptionUtil.throwIfFatal(error);
                // Here the local subscription is cancelled directly, because it is the one setOnce
                // just stored.
                subscription.cancel();
                onError(error);
            }
        }
    }

    @Override // unnamed.Subscription
    public final void cancel() {
        SubscriptionHelper.cancel(this);
    }

    @Override // unnamed.Disposable
    public final void dispose() {
        SubscriptionHelper.cancel(this);
    }

    @Override // unnamed.Disposable
    public final boolean isDisposed() {
        // Only the CANCELLED marker counts as disposed; a null reference before onSubscribe does
        // not.
        return get() == SubscriptionHelper.CANCELLED;
    }

    @Override // unnamed.Subscriber
    public final void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            // The state is marked terminated before the callback runs, so a signal that arrives
            // while the callback is running is not delivered to it again.
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                this.onComplete.run();
            } catch (Throwable error) {
                ExceptionUtil.throwIfFatal(error);
                RxPlugins.reportError(error);
            }
        }
    }

    @Override // unnamed.Subscriber
    public final void onError(Throwable error) {
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                this.onError.accept(error);
                return;
            } catch (Throwable callbackError) {
                ExceptionUtil.throwIfFatal(callbackError);
                // The original error and the callback's own failure are reported together, so
                // neither is lost.
                RxPlugins.reportError(new CompositeException(error, callbackError));
                return;
            }
        }
        // Reached when the subscriber is already cancelled or terminated; the error is sent to the
        // global handler instead of being dropped.
        RxPlugins.reportError(error);
    }

    /**
     * Forwards demand to whatever subscription is stored, so it must only be called after
     * onSubscribe has run.
     */
    @Override // unnamed.Subscription
    public final void request(long j) {
        ((Subscription) get()).request(j);
    }
}

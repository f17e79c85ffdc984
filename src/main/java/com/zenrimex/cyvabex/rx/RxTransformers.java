package com.zenrimex.cyvabex.rx;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's common stream steps: where the work runs and where results arrive, a network check,
 * timers, and subscriptions kept per owner (a view, a service) until the owner disposes them.
 */
public final class RxTransformers {

    /**
     * The one subscription bound to each owner; binding another disposes the one before.
     */
    private static final Map<Object, Disposable> BOUND = new WeakHashMap<>();
    /**
     * Every subscription added for each owner.
     */
    private static final Map<Object, CompositeDisposable> ADDED = new WeakHashMap<>();

    private RxTransformers() {
    }

    /**
     * A step for Observable and Single alike: subscribes on one scheduler and delivers on another
     * (either may be null, leaving that side as it is).
     */
    public static final class SchedulerTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T> {
        private final Scheduler subscribeOn;
        private final Scheduler observeOn;

        SchedulerTransformer(Scheduler subscribeOn, Scheduler observeOn) {
            this.subscribeOn = subscribeOn;
            this.observeOn = observeOn;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            Observable<T> observable = subscribeOn == null ? upstream : upstream.subscribeOn(subscribeOn);
            return observeOn == null ? observable : observable.observeOn(observeOn);
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            Single<T> single = subscribeOn == null ? upstream : upstream.subscribeOn(subscribeOn);
            return observeOn == null ? single : single.observeOn(observeOn);
        }
    }

    /**
     * Work on the io threads, results on the main thread.
     */
    public static <T> SchedulerTransformer<T> applySchedulers() {
        return new SchedulerTransformer<>(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> SchedulerTransformer<T> applyScheduler() {
        return applySchedulers();
    }

    public static <T> SchedulerTransformer<T> ioToMain() {
        return applySchedulers();
    }

    public static <T> SchedulerTransformer<T> ioMain() {
        return applySchedulers();
    }

    public static <T> SchedulerTransformer<T> singleIoMain() {
        return applySchedulers();
    }

    public static <T> SchedulerTransformer<T> observeOnMain() {
        return new SchedulerTransformer<>(null, AndroidSchedulers.mainThread());
    }

    public static <T> SchedulerTransformer<T> subscribeOnIo() {
        return new SchedulerTransformer<>(Schedulers.io(), null);
    }

    public static <T> SchedulerTransformer<T> ioScheduler() {
        return subscribeOnIo();
    }

    /**
     * Holds each item back a moment (300 ms), then goes on from the main thread.
     */
    public static <T> ObservableTransformer<T, T> withDelay() {
        return upstream -> upstream.delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    /**
     * Fails with reason -110 (not connected) when there is no network.
     */
    public static <T> ObservableTransformer<T, T> networkCheck() {
        return RxUtilsKt.connectTransformer();
    }

    /**
     * Emits count ticks (0, 1, ...), the first at once and then one every period milliseconds.
     */
    public static Observable<Long> interval(long period, long count) {
        return Observable.intervalRange(0, count, 0, period, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits the elapsed milliseconds every period, from 0 at once up to total, then completes.
     */
    public static Observable<Long> countdown(long period, long total) {
        return RxUtilsKt.countDown(period, total);
    }

    public static void bindDisposable(Object owner, Disposable disposable) {
        Disposable previous;
        synchronized (BOUND) {
            previous = BOUND.put(owner, disposable);
        }
        if (previous != null) {
            previous.dispose();
        }
    }

    /**
     * Disposes the subscription bound to the owner.
     */
    public static void dispose(Object owner) {
        Disposable bound;
        synchronized (BOUND) {
            bound = BOUND.remove(owner);
        }
        if (bound != null) {
            bound.dispose();
        }
    }

    public static void add(Object owner, Disposable disposable) {
        CompositeDisposable added;
        synchronized (ADDED) {
            added = ADDED.get(owner);
            if (added == null) {
                added = new CompositeDisposable();
                ADDED.put(owner, added);
            }
        }
        added.add(disposable);
    }

    /**
     * Disposes every subscription of the owner: the bound one and all that were added.
     */
    public static void disposeAll(Object owner) {
        dispose(owner);
        CompositeDisposable added;
        synchronized (ADDED) {
            added = ADDED.remove(owner);
        }
        if (added != null) {
            added.dispose();
        }
    }
}

package com.zenrimex.cyvabex.rx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;

/**
 * The event bus under its older name: the same bus as JTRxBus, so an event posted through either
 * reaches the subscribers of both.
 */
public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus get() {
        return INSTANCE;
    }

    public void post(Object event) {
        JTRxBus.INSTANCE.post(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return JTRxBus.INSTANCE.toObservable(type);
    }

    // The app's move to the foreground or the background (JTApp posts it when its first screen
    // starts or its last one stops, never silent); a silent one asks no foreground service restart.
    public static final class Event {
        public final boolean foreground;
        private final boolean silent;

        public Event(boolean foreground, boolean silent) {
            this.foreground = foreground;
            this.silent = silent;
        }

        public boolean isSilent() {
            return silent;
        }
    }

    public static final class Bus {
        private Bus() {
        }

        // The foreground/background events, until the owner is destroyed. Call on the main thread.
        public static Observable<Event> observeEvents(LifecycleOwner owner) {
            Observable<Boolean> destroyed = Observable.create(emitter -> {
                LifecycleEventObserver observer = (source, e) -> {
                    if (e == Lifecycle.Event.ON_DESTROY) {
                        emitter.onNext(true);
                    }
                };
                owner.getLifecycle().addObserver(observer);
                emitter.setCancellable(() -> owner.getLifecycle().removeObserver(observer));
            });
            return JTRxBus.INSTANCE.toObservable(Event.class).takeUntil(destroyed);
        }
    }
}

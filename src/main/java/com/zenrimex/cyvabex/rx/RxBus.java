package com.zenrimex.cyvabex.rx;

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
}

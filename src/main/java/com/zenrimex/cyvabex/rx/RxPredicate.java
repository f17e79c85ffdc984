package com.zenrimex.cyvabex.rx;

import io.reactivex.functions.Predicate;

/**
 * A Predicate that carries a value fixed at construction for use in test, as RxFunction does.
 *
 * @param <T> the tested item's type
 */
public abstract class RxPredicate<T> implements Predicate<T> {
    public final Object param;

    public RxPredicate(Object param) {
        this.param = param;
    }

    public Object getParam() {
        return param;
    }
}

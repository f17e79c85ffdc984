package com.zenrimex.cyvabex.rx;

import android.content.Context;

import io.reactivex.ObservableOnSubscribe;

/**
 * An ObservableOnSubscribe that carries up to three arguments from where the Observable is built
 * to its subscribe, as RxSource carries values down a chain. Each getter hands its argument back
 * as the type the caller uses it as. The three-argument form with a Context first keeps the
 * Context apart (getContext) and the two values after it as X and Y.
 *
 * @param <T> the type the Observable emits
 */
public abstract class RxObservableOnSubscribe<T> implements ObservableOnSubscribe<T> {
    private final Object paramX;
    private final Object paramY;
    private final Object paramZ;
    private final Context context;

    public RxObservableOnSubscribe(Object paramX) {
        this(paramX, null, null);
    }

    public RxObservableOnSubscribe(Object paramX, Object paramY) {
        this(paramX, paramY, null);
    }

    public RxObservableOnSubscribe(Object paramX, Object paramY, Object paramZ) {
        this.paramX = paramX;
        this.paramY = paramY;
        this.paramZ = paramZ;
        this.context = null;
    }

    public RxObservableOnSubscribe(Context context, Object paramX, Object paramY) {
        this.paramX = paramX;
        this.paramY = paramY;
        this.paramZ = null;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <P> P getParamX() {
        return (P) paramX;
    }

    @SuppressWarnings("unchecked")
    public <P> P getParamY() {
        return (P) paramY;
    }

    @SuppressWarnings("unchecked")
    public <P> P getParamZ() {
        return (P) paramZ;
    }
}

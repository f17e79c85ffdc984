package com.zenrimex.cyvabex.rx;

/**
 * Up to three values carried together through an Rx chain (zipWith, map, flatMap). A setter
 * stores its value and hands back the same object typed with it, so a zip step can fill a slot
 * that the chain's start left empty.
 *
 * @param <X> the first value's type
 * @param <Y> the second value's type
 * @param <Z> the third value's type
 */
public class RxSource<X, Y, Z> {
    private X paramX;
    private Y paramY;
    private Z paramZ;

    public RxSource(X paramX) {
        this(paramX, null, null);
    }

    public RxSource(X paramX, Y paramY) {
        this(paramX, paramY, null);
    }

    public RxSource(X paramX, Y paramY, Z paramZ) {
        this.paramX = paramX;
        this.paramY = paramY;
        this.paramZ = paramZ;
    }

    public X getParamX() {
        return paramX;
    }

    public Y getParamY() {
        return paramY;
    }

    public Z getParamZ() {
        return paramZ;
    }

    @SuppressWarnings("unchecked")
    public <T> RxSource<T, Y, Z> setParamX(T paramX) {
        RxSource<T, Y, Z> source = (RxSource<T, Y, Z>) this;
        source.paramX = paramX;
        return source;
    }

    @SuppressWarnings("unchecked")
    public <T> RxSource<X, T, Z> setParamY(T paramY) {
        RxSource<X, T, Z> source = (RxSource<X, T, Z>) this;
        source.paramY = paramY;
        return source;
    }

    @SuppressWarnings("unchecked")
    public <T> RxSource<X, Y, T> setParamZ(T paramZ) {
        RxSource<X, Y, T> source = (RxSource<X, Y, T>) this;
        source.paramZ = paramZ;
        return source;
    }

    @Override
    public String toString() {
        return "RxSource{" + paramX + ", " + paramY + ", " + paramZ + "}";
    }
}

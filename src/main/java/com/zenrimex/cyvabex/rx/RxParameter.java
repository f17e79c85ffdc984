package com.zenrimex.cyvabex.rx;

/**
 * Two values handed together into an Rx step (zipWith, an ObservableOnSubscribe's arguments).
 *
 * @param <X> the first value's type
 * @param <Y> the second value's type
 */
public class RxParameter<X, Y> {
    private final X paramX;
    private final Y paramY;

    public RxParameter(X paramX, Y paramY) {
        this.paramX = paramX;
        this.paramY = paramY;
    }

    public X getParamX() {
        return paramX;
    }

    public Y getParamY() {
        return paramY;
    }

    @Override
    public String toString() {
        return "RxParameter{" + paramX + ", " + paramY + "}";
    }
}

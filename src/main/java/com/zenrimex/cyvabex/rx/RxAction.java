/*
 * Base Action holding one or two values given at construction; the one-argument form leaves paramY
 * null.
 */
package com.zenrimex.cyvabex.rx;

import io.reactivex.functions.Action;

public abstract class RxAction implements Action {
    public final Object paramX;
    public final Object paramY;

    public RxAction(Object x) {
        this(x, null);
    }

    public RxAction(Object x, Object y) {
        this.paramX = x;
        this.paramY = y;
    }

    public Object getParamX() {
        return paramX;
    }
}

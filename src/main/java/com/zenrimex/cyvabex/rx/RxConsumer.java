/*
 * Consumer base that carries up to two arbitrary values, read back through getParamX and
 * getParamY, so a callback can use data fixed when it was created; the one-argument constructor
 * leaves paramY null.
 */
package com.zenrimex.cyvabex.rx;

import io.reactivex.functions.Consumer;

/**
 * 带参数的 RxConsumer
 *
 * @param <T> Observer 需要消耗的数据类型
 */
public abstract class RxConsumer<T> implements Consumer<T> {
    public final Object paramX;
    public final Object paramY;

    public RxConsumer(Object paramX) {
        this(paramX, null);
    }

    public RxConsumer(Object paramX, Object paramY) {
        this.paramX = paramX;
        this.paramY = paramY;
    }

    public Object getParamX() {
        return paramX;
    }

    public Object getParamY() {
        return paramY;
    }
}

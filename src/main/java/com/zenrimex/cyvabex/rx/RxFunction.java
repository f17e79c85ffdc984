/*
 * Function base that stores up to two values at construction and exposes them through getParamX
 * and getParamY, so an operator can use data captured when it was built.
 */
package com.zenrimex.cyvabex.rx;

import io.reactivex.functions.Function;

/**
 * 带参数的 RxFunction
 *
 * @param <T> RxFunction 需要输入的数据类型
 * @param <R> RxFunction 处理完成后的返回值类型
 */
public abstract class RxFunction<T, R> implements Function<T, R> {
    public final Object paramX;
    public final Object paramY;

    public RxFunction(Object paramX) {
        this(paramX, null);
    }

    public RxFunction(Object paramX, Object paramY) {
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

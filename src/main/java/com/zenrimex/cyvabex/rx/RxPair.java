package com.zenrimex.cyvabex.rx;

/**
 * Two or three values carried together down an Rx chain. withThird gives a new pair with the same
 * first two values.
 */
public class RxPair<A, B> {

    private final A first;
    private final B second;
    private final Object third;

    public RxPair(A first, B second) {
        this(first, second, null);
    }

    public RxPair(A first, B second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public A first() {
        return first;
    }

    public B second() {
        return second;
    }

    @SuppressWarnings("unchecked")
    public <C> C third() {
        return (C) third;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public <C> C getThird() {
        return third();
    }

    public RxPair<A, B> withThird(Object third) {
        return new RxPair<>(first, second, third);
    }

    @Override
    public String toString() {
        return "RxPair{" + first + ", " + second + (third == null ? "" : ", " + third) + '}';
    }
}

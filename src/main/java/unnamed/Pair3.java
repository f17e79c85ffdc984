package unnamed;

/**
 * Three values carried together through an Rx chain (first, second, third).
 */
public final class Pair3 {
    public final Object first;
    public final Object second;
    /** Not final: a step may rewrite it in place (CallLogRxFunction kind 27). */
    public Object third;

    public Pair3(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

package unnamed;

import io.reactivex.functions.BiFunction;

/** A zip step over a handler written as an Rx BiFunction; the kind only tells the call sites apart. */
public final class StepConsumer implements BiFunction {
    public final Object handler;
    public final int kind;

    public StepConsumer(Object handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public Object apply(Object first, Object second) throws Exception {
        return ((BiFunction) handler).apply(first, second);
    }
}

package unnamed;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;

/** Kind 25 (the calls tab's group call): the check's answer paired with the group. */
public final class PairFunction implements BiFunction<Object, Object, Object> {
    public final int kind;

    public PairFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object first, Object second) {
        return new Pair<>(first, second);
    }
}

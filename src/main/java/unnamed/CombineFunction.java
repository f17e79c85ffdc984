package unnamed;

import io.reactivex.functions.BiFunction;

/** Kind 5: pairs a dialog's answer with the context it was shown in (Pair3 first, second). */
public final class CombineFunction implements BiFunction {
    public final int kind;

    public CombineFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object first, Object second) {
        if (kind != 5) {
            throw new IllegalStateException("kind " + kind);
        }
        return new Pair3(first, second, null);
    }
}

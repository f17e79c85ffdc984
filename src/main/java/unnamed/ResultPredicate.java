package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The parent phone log-in's result as a verdict (VerifyFragmentCallbacks 2): true when the log-in
 * came back TRUE. The kind only tells the call sites apart.
 */
public final class ResultPredicate implements Function1 {
    public final int kind;

    public ResultPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        return Boolean.TRUE.equals(result);
    }
}

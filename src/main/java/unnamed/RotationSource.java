package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a one-argument Kotlin lambda to RxJava's Consumer (accept runs it) and Predicate (test
 * returns its Boolean result). kind tells the call sites apart.
 */
public final class RotationSource implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    public final Object function;
    public final int kind;

    public RotationSource(Object function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        ((Function1) function).invoke(obj);
    }

    @Override
    public boolean test(Object obj) {
        return ((Boolean) ((Function1) function).invoke(obj)).booleanValue();
    }
}

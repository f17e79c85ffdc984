package unnamed;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import kotlin.jvm.functions.Function1;

/**
 * One Rx step over a captured value. Kind 3 turns a click event into the clicked view (and lets
 * every click through as a filter); the other kinds hand the item to the captured Kotlin function
 * and return its result (as a filter: whether it returned true).
 */
public final class ViewClickMapper implements Function, Predicate {
    public final Object captured;
    public final int kind;

    public ViewClickMapper(Object captured, int kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object apply(Object item) {
        if (kind == 3) {
            return captured;
        }
        return ((Function1) captured).invoke(item);
    }

    @Override
    public boolean test(Object item) {
        if (kind == 3) {
            return true;
        }
        return Boolean.TRUE.equals(((Function1) captured).invoke(item));
    }
}

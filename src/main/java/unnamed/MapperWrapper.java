package unnamed;

import io.reactivex.functions.Predicate;
import kotlin.jvm.functions.Function1;

/**
 * A function that answers true or false as an Rx filter (kind 7: the terms dialog's answer).
 */
public final class MapperWrapper implements Predicate<Object> {

    public final int kind;
    public final Function1<Object, Boolean> function;

    public MapperWrapper(int kind, Function1<Object, Boolean> function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public boolean test(Object value) {
        return function.invoke(value);
    }
}

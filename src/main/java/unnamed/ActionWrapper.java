package unnamed;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A consumer as a function of one value, for the steps that take a function (kind 4: the terms
 * box's action on the dialog's answer).
 */
public final class ActionWrapper implements Function1<Object, Unit> {

    public final Consumer<Object> action;
    public final int kind;

    public ActionWrapper(Consumer<Object> action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        try {
            action.accept(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return Unit.INSTANCE;
    }
}

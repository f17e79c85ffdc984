package unnamed;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * Runs its action for each tap, or hands the tap's item to its handler (a Function1, Consumer or
 * Action, by the handler's type).
 */
public final class ClickConsumer implements Consumer<Object> {

    public final int kind;
    public final Action action;
    public final Object handler;

    public ClickConsumer(int kind, Action action) {
        this.kind = kind;
        this.action = action;
        this.handler = null;
    }

    public ClickConsumer(Object handler, int kind) {
        this.kind = kind;
        this.action = null;
        this.handler = handler;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object item) throws Exception {
        if (action != null) {
            action.run();
        } else if (handler instanceof Function1) {
            ((Function1<Object, ?>) handler).invoke(item);
        } else if (handler instanceof Consumer) {
            ((Consumer<Object>) handler).accept(item);
        } else if (handler instanceof Action) {
            ((Action) handler).run();
        }
    }
}

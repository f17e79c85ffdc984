package unnamed;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Runs its action for each tap.
 */
public final class ClickConsumer implements Consumer<Object> {

    public final int kind;
    public final Action action;

    public ClickConsumer(int kind, Action action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void accept(Object item) throws Exception {
        action.run();
    }
}

package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

/**
 * A flatMap step over a click handler: the handler runs on the click and its answer is the
 * Observable the stream goes on with. Kind 0 is the user center's new-version card (the handler
 * answers empty), kind 1 its rate-us card (the handler answers the click).
 */
public final class ClickFunction implements Function<Object, ObservableSource<?>> {

    public final Function1<Object, Object> handler;
    public final int kind;

    public ClickFunction(Function1<Object, Object> handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public ObservableSource<?> apply(Object click) {
        return (ObservableSource<?>) handler.invoke(click);
    }
}

package unnamed;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * An Rx Consumer over a handler written as a Kotlin function or another Rx callback: each item is
 * handed to the handler (a no-argument handler just runs). The kind only tells the call sites apart.
 */
public final class ConsumerAdapter implements Consumer<Object> {

    public final int kind;
    public final Object handler;

    public ConsumerAdapter(Object handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    public ConsumerAdapter(int kind, Object handler) {
        this(handler, kind);
    }

    @Override
    public void accept(Object item) throws Exception {
        if (handler instanceof Function1) {
            ((Function1) handler).invoke(item);
        } else if (handler instanceof Consumer) {
            ((Consumer) handler).accept(item);
        } else if (handler instanceof Action) {
            ((Action) handler).run();
        } else if (handler instanceof Function0) {
            ((Function0) handler).invoke();
        } else {
            throw new IllegalStateException("ConsumerAdapter " + kind + ": no handler to call");
        }
    }
}

package unnamed;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/** Hands each value of a stream on to a callback (the notification permission's answer, the privacy check's result). */
public final class CallbackConsumer implements Consumer<Object> {
    public final Function1 callback;
    public final int kind;

    public CallbackConsumer(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        callback.invoke(value);
    }
}

package unnamed;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * A function of one value as an Rx step that takes each value (kind 7: the terms dialog's answer).
 */
public final class ConsumerBridge implements Consumer<Object> {

    public final Function1<Object, ?> function;
    public final int kind;

    public ConsumerBridge(Function1<Object, ?> function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        function.invoke(value);
    }
}

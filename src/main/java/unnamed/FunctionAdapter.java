package unnamed;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * An Rx step over a handler written as a Kotlin function or another Rx callback: as a Function it
 * hands the item to the handler and returns its answer, as a Consumer it drops the answer, as a
 * Predicate the answer is the verdict. The kind only tells the call sites apart. ActionListener,
 * ConsumerWrapper, FunctionWrapper, IndexedConsumer and IndexedFunction are the same step under the
 * names their call sites use.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class FunctionAdapter implements Function<Object, Object>, Consumer<Object>, Predicate<Object> {

    public final int kind;
    public final Object handler;

    public FunctionAdapter(Object handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    public FunctionAdapter(int kind, Object handler) {
        this(handler, kind);
    }

    @Override
    public Object apply(Object item) throws Exception {
        if (handler instanceof Function1) {
            return ((Function1) handler).invoke(item);
        } else if (handler instanceof Function) {
            return ((Function) handler).apply(item);
        } else if (handler instanceof Consumer) {
            ((Consumer) handler).accept(item);
            return item;
        } else if (handler instanceof Predicate) {
            return ((Predicate) handler).test(item);
        } else if (handler instanceof Function0) {
            return ((Function0) handler).invoke();
        } else if (handler instanceof Action) {
            ((Action) handler).run();
            return item;
        }
        throw new IllegalStateException(getClass().getSimpleName() + " " + kind + ": no handler to call");
    }

    @Override
    public void accept(Object item) throws Exception {
        apply(item);
    }

    @Override
    public boolean test(Object item) throws Exception {
        return Boolean.TRUE.equals(apply(item));
    }
}

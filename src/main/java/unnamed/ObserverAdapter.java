package unnamed;

import androidx.lifecycle.Observer;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * A LiveData observer over a handler written as a Kotlin function or another callback (the
 * Observer form of FunctionAdapter): each value goes to the handler. The kind only tells the call
 * sites apart.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ObserverAdapter implements Observer<Object> {

    public final int kind;
    public final Object handler;

    public ObserverAdapter(int kind, Object handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onChanged(Object value) {
        if (handler instanceof Function1) {
            ((Function1) handler).invoke(value);
        } else if (handler instanceof Observer) {
            ((Observer) handler).onChanged(value);
        } else if (handler instanceof Consumer) {
            try {
                ((Consumer) handler).accept(value);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            throw new IllegalStateException("ObserverAdapter " + kind + ": no handler to call");
        }
    }
}

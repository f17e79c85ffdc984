/*
 * A coroutine context with no elements, shared as the single instance EMPTY. Folding returns the
 * initial value, lookup finds nothing, removing a key changes nothing, and adding a context
 * returns that context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext EMPTY = new EmptyCoroutineContext();

    @Override
    public final Object fold(Object initial, kotlin.jvm.functions.Function2 operation) {
        return initial;
    }

    @Override
    public final KeyedContextElement get(CoroutineContext.Key callback) {
        // getClass() serves only as a null check on the key.
        callback.getClass();
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key callback) {
        callback.getClass();
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        context.getClass();
        return context;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}

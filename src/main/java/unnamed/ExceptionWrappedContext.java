/*
 * Pairs a TaskContext with a Throwable, and delegates every context operation unchanged to the
 * wrapped context. Lookups, folding, key removal and combination behave exactly as on the wrapped
 * context.
 */
package unnamed;

public final class ExceptionWrappedContext implements TaskContext {
    public final TaskContext left;
    /**
     * Only carried here; none of the delegating methods read it.
     */
    public final Throwable error;
    public ExceptionWrappedContext(TaskContext context, Throwable exception) {
        this.left = context;
        this.error = exception;
    }

    @Override
    public final Object fold(Object initial, BinaryCallback operation) {
        return left.fold(initial, operation);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return left.get(key);
    }

    @Override
    public final TaskContext minusKey(ContextKey key) {
        return left.minusKey(key);
    }

    @Override
    public final TaskContext plus(TaskContext other) {
        return left.plus(other);
    }
}

/*
 * Binds one value to a ThreadLocal as a keyed context element. swapValue installs the bound value
 * and returns the previous one, which a caller can pass back to setValue to restore the thread's
 * prior state. Lookups and removal match on a key built from the ThreadLocal itself.
 */
package unnamed;

public final class ThreadLocalContext implements KeyedContextElement {
    public final ThreadLocalKey key;
    public final Object newValue;
    public final ThreadLocal threadLocal;

    public ThreadLocalContext(ThreadState value, ThreadLocal threadLocal) {
        this.newValue = value;
        this.threadLocal = threadLocal;
        // Two elements over the same ThreadLocal share an equal key, so a later element can
        // replace or remove this one.
        this.key = new ThreadLocalKey(threadLocal);
    }

    public final void setValue(Object obj) {
        this.threadLocal.set(obj);
    }

    public final Object swapValue() {
        ThreadLocal threadLocal = this.threadLocal;
        Object obj = threadLocal.get();
        threadLocal.set(this.newValue);
        return obj;
    }

    @Override
    public final String toString() {
        return "ThreadLocal(value=" + this.newValue + ", threadLocal = " + this.threadLocal + ')';
    }

    @Override
    public final Object fold(Object initial, BinaryCallback binaryCallback) {
        return binaryCallback.invoke(initial, this);
    }

    @Override
    public final KeyedContextElement get(ContextKey otherKey) {
        if (!this.key.equals(otherKey)) {
            return null;
        }
        return this;
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public final ElementContext minusKey(ContextKey otherKey) {
        // Removing this element's own key leaves the empty context; any other key leaves the
        // element unchanged.
        return this.key.equals(otherKey) ? EmptyContext.EMPTY : this;
    }

    @Override
    public final ElementContext plus(ElementContext context) {
        return ScopeFactory.combine(this, context);
    }
}

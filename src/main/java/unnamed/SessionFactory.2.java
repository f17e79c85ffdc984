/*
 * Assembles one of two session objects from five injected providers, with kind choosing which: 0
 * gives a SessionDataBundle and any other value gives a SessionDataRecord.
 */
package unnamed;

public final class SessionFactory implements Factory {
    public final int kind;
    public final ConfigSource source;
    public final ExecutorProvider leftProvider;
    public final ExecutorProvider lastProvider;
    public final ExecutorProvider rightProvider;
    public final ExecutorProvider baseProvider;

    public SessionFactory(final ExecutorProvider baseProvider, final ConfigSource source, final ExecutorProvider leftProvider, final ExecutorProvider rightProvider, final ExecutorProvider lastProvider, int kind) {
        this.kind = kind;
        this.baseProvider = baseProvider;
        this.source = source;
        this.leftProvider = leftProvider;
        this.rightProvider = rightProvider;
        this.lastProvider = lastProvider;
    }

    /**
     * Each call builds fresh wrappers and a new result. The base provider is always resolved at
     * once, while source is never resolved here and is passed wrapped in an ExecutorProvider
     * around a DelegatingSupplier. Whether the left or right provider is wrapped or resolved
     * depends on kind. Resolved values are cast, so a provider that yields the wrong type fails
     * with a ClassCastException.
     */
    @Override
    public Object get() {
        ExecutorProvider sourceWrapper;
        switch (kind) {
            case 0: {
                Object base = baseProvider.get();
                sourceWrapper = new ExecutorProvider(new DelegatingSupplier(source, 25));
                ExecutorProvider leftWrapper = new ExecutorProvider(new DelegatingSupplier(leftProvider, 25));
                Object right = rightProvider.get();
                Object last = lastProvider.get();
                return new SessionDataBundle((AppContext)base, sourceWrapper, leftWrapper, (ConfigHolder)right, (TimerConfig)last);
            }
            default: {
                Object base = baseProvider.get();
                sourceWrapper = new ExecutorProvider(new DelegatingSupplier(source, 25));
                Object left = leftProvider.get();
                ExecutorProvider rightWrapper = new ExecutorProvider(new DelegatingSupplier(rightProvider, 25));
                Object last = lastProvider.get();
                return new SessionDataRecord((AppContext)base, sourceWrapper, (Repository)left, rightWrapper, (ConfigHolder)last);
            }
        }
    }
}

/*
 * Provides one SharedStore, created when the provider is constructed and held in a
 * ConstantSupplier.
 */
package unnamed;

public final class SharedStoreProvider implements Provider {
    public static final SharedStoreProvider INSTANCE = new SharedStoreProvider();
    public final ConstantSupplier delegate;

    public SharedStoreProvider() {
        SharedStore store = new SharedStore();
        delegate = new ConstantSupplier(store);
    }

    @Override
    public final Object get() {
        // Each call reads the same supplier field, so callers using INSTANCE share one store.
        return (SharedStore) delegate.instance;
    }
}

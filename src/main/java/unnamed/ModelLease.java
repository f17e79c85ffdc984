package unnamed;

/** One engine's use of an installed model, handed back to the registry by close (once). */
public final class ModelLease implements AutoCloseable {
    public final ModelRegistry registry;
    public final InstalledModelLease model;
    public final RuntimeDescriptor runtime;
    private boolean closed;

    public ModelLease(ModelRegistry registry, InstalledModelLease model, RuntimeDescriptor runtime) {
        this.registry = registry;
        this.model = model;
        this.runtime = runtime;
    }

    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            registry.release(model);
        }
    }
}

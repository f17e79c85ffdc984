/*
 * Base for components that register with a ComponentHost when built and initialize once:
 * initialize calls doInitialize, and only a false result marks the component initialized and bumps
 * the host's atomic count. Calling again after that fails.
 */
package unnamed;

public abstract class InitializableComponent extends BaseComponent {
    public boolean initialized;

    public InitializableComponent(ComponentHost componentHost) {
        super(componentHost);
        ((ComponentHost) this.host).componentCount++;
    }

    public abstract boolean doInitialize();

    public void checkInitialized() {
        if (!this.initialized) {
            Preconditions2.throwIllegalState("Not initialized");
        }
    }

    public void initialize() {
        if (!this.initialized) {
            // A true result leaves initialized false, so initialize can be retried.
            if (!doInitialize()) {
                ((ComponentHost) this.host).initializedComponentCount.incrementAndGet();
                this.initialized = true;
            }
            return;
        }
        Preconditions2.throwIllegalState("Can't initialize twice");
    }
}

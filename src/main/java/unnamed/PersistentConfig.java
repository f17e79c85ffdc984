/*
 * Option whose enabled state is the persistent flag set at construction. copy returns a new
 * instance with the same name and flag, marked as copied.
 */
package unnamed;

public final class PersistentConfig extends OptionBase {
    public final boolean persistent;

    public PersistentConfig(final String name, boolean persistent, final boolean copied) {
        super(name, copied);
        this.persistent = persistent;
    }

    @Override
    public final OptionBase copy() {
        return new PersistentConfig(name, persistent, true);
    }

    @Override
    public final boolean isEnabled() {
        return persistent;
    }
}

/*
 * Abstract option with a fixed name and flag, copied and queried by subclasses.
 */
package unnamed;

public abstract class OptionBase {
    public final boolean enabled;
    public final String name;

    public abstract OptionBase copy();

    public abstract boolean isEnabled();

    public OptionBase(String name, boolean selected) {
        this.name = name;
        // The constructor's selected argument becomes the enabled field.
        this.enabled = selected;
    }
}

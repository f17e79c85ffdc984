/*
 * Holds one progress controller, fixed at construction and never reassigned.
 */
package unnamed;

public final class ConfigHolder {

    public final ProgressController handle;

    public ConfigHolder(ProgressController handle) {
        this.handle = handle;
    }
}

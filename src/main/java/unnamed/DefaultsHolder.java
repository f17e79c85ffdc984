/*
 * Holds one shared Defaults instance, an empty anonymous subclass created once at class load.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final Defaults DEFAULT;

    static {
        DEFAULT = new Defaults() { };
    }
}

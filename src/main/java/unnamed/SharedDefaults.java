/*
 * Holds one shared LocalValue, created once at class load from a DefaultFactory built with
 * argument 14.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final LocalValue DEFAULT;

    static {
        DefaultFactory builder = new DefaultFactory(14);
        DEFAULT = new LocalValue(builder);
    }
}

package unnamed;

/**
 * defaultValue is always 0. The class is abstract and is never instantiated.
 */
public abstract class Defaults4 {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        // Touches SchemaRegistry so that it is initialized together with this class.
        SchemaRegistry instance = SchemaRegistry.INSTANCE;
    }
}

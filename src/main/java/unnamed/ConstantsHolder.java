package unnamed;

public abstract class ConstantsHolder {
    /**
     * Assigned in the static block, so reads are not inlined; they run the block and therefore
     * also initialize SchemaRegistry.
     */
    public final static int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;

        // Reading the instance forces the registry to initialize.
        final SchemaRegistry registry = SchemaRegistry.INSTANCE;
    }
}

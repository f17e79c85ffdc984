/*
 * Creates a shared INSTANCE at class load, then registers four EventModel entries tagged 1 to 4 in
 * EncodingMode.DEFAULT; accept always ends in an exception.
 */
package unnamed;

public final class FeatureRegistrar implements ConverterRegistry2 {
    public static final FeatureRegistrar INSTANCE;

    static {
        INSTANCE = new FeatureRegistrar();
    }

    static {
        // Runs after the block above, so INSTANCE is already set when these registrations happen.
        Registry2.register(Registry2.withProperty(EventModel.class, new FieldTag(1, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.withProperty(EventModel.class, new FieldTag(2, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.withProperty(EventModel.class, new FieldTag(3, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.withProperty(EventModel.class, new FieldTag(4, EncodingMode.DEFAULT)));
    }

    @Override
    public void accept(Object value, Object context) {
        // Only a null value passes the type check; it still fails with a NullPointerException.
        if (value == null) {
            // This cast runs first, so a context that is not a TypedValueWriter yields
            // ClassCastException instead.
            TypedValueWriter writer = (TypedValueWriter) context;
            throw null;
        }
        throw new ClassCastException();
    }
}

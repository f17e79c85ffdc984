/*
 * When the class loads, it registers a description of EventModel with field 1 in default encoding
 * mode, and it exposes one shared instance.
 */
package unnamed;

public final class NullSafeHandler implements ConverterRegistry2 {
    public static final NullSafeHandler INSTANCE;

    static {
        NullSafeHandler nullSafeHandler = new NullSafeHandler();
        INSTANCE = nullSafeHandler;
        Registry2.register(Registry2.describe(EventModel.class, new ProtoField(1, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object output) {
        if (value == null) {
            TypedValueWriter writer = (TypedValueWriter) output;
            throw null;
        }
        throw new ClassCastException();
    }
}

/*
 * Singleton converter registry whose static block registers EventModel with field tag 1 in default
 * encoding and freezes that registration.
 */
package unnamed;

public final class SchemaRegistrar implements ConverterRegistry2 {
    public static final SchemaRegistrar INSTANCE = new SchemaRegistrar();

    static {
        Class<EventModel> type = EventModel.class;
        EncodingMode encodingMode = EncodingMode.DEFAULT;
        Registry2.freeze(Registry2.singleEntry(type, new FieldTag(1, encodingMode)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null value throws NullPointerException; any other value throws ClassCastException.
        if (obj == null) {
            TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

/*
 * Encodes EventModel values through the shared INSTANCE. Loading the class registers field specs
 * 1, 2 and 3 for EventModel, each in the default encoding mode.
 */
package unnamed;

public final class EventModelEncoder implements ConverterRegistry2 {
    public static final EventModelEncoder INSTANCE = new EventModelEncoder();

    static {
        // Each spec is annotated onto EventModel and then passed to retain, in field order 1 to 3.
        EncoderSupport.retain(EncoderSupport.annotate(EventModel.class, new ProtoFieldSpec(1, EncodingMode.DEFAULT)));
        EncoderSupport.retain(EncoderSupport.annotate(EventModel.class, new ProtoFieldSpec(2, EncodingMode.DEFAULT)));
        EncoderSupport.retain(EncoderSupport.annotate(EventModel.class, new ProtoFieldSpec(3, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object writer) {
        if (value == null) {
            TypedValueWriter typedWriter = (TypedValueWriter) writer;
            throw null;
        }

        throw new ClassCastException();
    }
}

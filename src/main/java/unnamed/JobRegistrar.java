/*
 * Singleton converter whose static initializer, run once on first class use, registers field tags
 * 1 through 6 with the default encoding mode for EventModel. encode writes nothing: a null object
 * throws NullPointerException from throw null, and any other object throws ClassCastException.
 */
package unnamed;

public final class JobRegistrar implements ConverterRegistry2 {

    public static final JobRegistrar INSTANCE = new JobRegistrar();

    static {
        Registry2.register(Registry2.annotate(EventModel.class, new FieldTag(1, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.annotate(EventModel.class, new FieldTag(2, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.annotate(EventModel.class, new FieldTag(3, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.annotate(EventModel.class, new FieldTag(4, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.annotate(EventModel.class, new FieldTag(5, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.annotate(EventModel.class, new FieldTag(6, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}

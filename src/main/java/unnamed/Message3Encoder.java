/*
 * Encodes Message3 values through the shared INSTANCE. Class loading builds four field bindings,
 * numbered 1 to 4, each in the default mode, and keeps each one through EncoderSupport.retain.
 */
package unnamed;

public final class Message3Encoder implements ConverterRegistry2 {
    public static final Message3Encoder INSTANCE = new Message3Encoder();

    static {
        // Each create call pairs Message3 with one binding number. The results are kept only by
        // retain, not stored in fields here.
        EncoderSupport.retain(FieldAnnotationFactory.create(Message3.class, new Binding(1, Mode.DEFAULT)));
        EncoderSupport.retain(FieldAnnotationFactory.create(Message3.class, new Binding(2, Mode.DEFAULT)));
        EncoderSupport.retain(FieldAnnotationFactory.create(Message3.class, new Binding(3, Mode.DEFAULT)));
        EncoderSupport.retain(FieldAnnotationFactory.create(Message3.class, new Binding(4, Mode.DEFAULT)));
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

/*
 * Singleton converter whose static initializer registers Converter2 with Registry2 using Config(1,
 * Cardinality.DEFAULT); write throws for any input.
 */
package unnamed;

public final class EncoderNoOp implements ConverterRegistry2 {
    public static final EncoderNoOp INSTANCE = new EncoderNoOp();

    static {
        Registry2.register(Registry2.registration(Converter2.class, new Config(1, Cardinality.DEFAULT)));
    }

    @Override
    public final void write(Object obj, Object output) {
        if (obj == null) {
            TypedValueWriter typedValueWriter = (TypedValueWriter) output;
            throw null;
        }
        throw new ClassCastException();
    }
}

/*
 * Singleton whose static initializer runs on the first use of the class and registers a binding
 * for ProtoField with Registry2; the binding is built from 1 and Mode.DEFAULT.
 */
package unnamed;

public final class EncoderRegistration implements ConverterRegistry2 {
    public static final EncoderRegistration INSTANCE = new EncoderRegistration();

    static {
        Mode mode = Mode.DEFAULT;
        Registry2.register(Registry.entry(ProtoField.class, new Binding(1, mode)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            TypedValueWriter writer = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

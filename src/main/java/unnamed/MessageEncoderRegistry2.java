/*
 * Singleton that, during class initialization, registers five Message3 bindings numbered 1 to 5 in
 * DEFAULT mode with Registry2, then publishes itself as INSTANCE.
 */
package unnamed;

public final class MessageEncoderRegistry2 implements ConverterRegistry2 {
    public static final MessageEncoderRegistry2 INSTANCE;

    static {
        Mode mode;
        Class<Message3> klass = Message3.class;
        MessageEncoderRegistry2 messageEncoderRegistry = new MessageEncoderRegistry2();
        mode = Mode.DEFAULT;
        // These registrations run before INSTANCE is assigned.
        Registry2.register(Registry.describe(klass, new Binding(1, mode)));
        Registry2.register(Registry.describe(klass, new Binding(2, mode)));
        Registry2.register(Registry.describe(klass, new Binding(3, mode)));
        Registry2.register(Registry.describe(klass, new Binding(4, mode)));
        Registry2.register(Registry.describe(klass, new Binding(5, mode)));

        INSTANCE = messageEncoderRegistry;
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // encode never returns normally: a null obj ends in an exception after casting obj2, and
        // any other obj throws ClassCastException.
        if (obj == null) {
            TypedValueWriter writer = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

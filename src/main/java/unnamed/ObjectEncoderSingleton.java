/*
 * Holds one shared encoder instance. The static initializer also builds a frozen one-entry mapping
 * from Message2 to a Binding2 of 1 with SignMode.DEFAULT.
 */
package unnamed;

public final class ObjectEncoderSingleton implements ConverterRegistry2 {
    public static final ObjectEncoderSingleton INSTANCE;

    // Every call fails: null throws NullPointerException, anything else ClassCastException
    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            TypedValueWriter writer = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        ObjectEncoderSingleton singleton = new ObjectEncoderSingleton();
        INSTANCE = singleton;
        Class<Message2> messageClass = Message2.class;
        SignMode mode = SignMode.DEFAULT;
        Registry2.freeze(Registry2.mapOf(messageClass, new Binding2(1, mode)));
    }
}

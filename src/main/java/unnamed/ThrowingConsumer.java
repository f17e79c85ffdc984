/*
 * Encoder whose encode never returns normally: a null first argument throws NullPointerException
 * through throw null, and anything else throws ClassCastException.
 */
package unnamed;

public final class ThrowingConsumer implements ConverterRegistry2 {

    public static final ThrowingConsumer INSTANCE;

    @Override
    public final void encode(final Object o, final Object o2) {
        if (o == null) {
            final Subject context = (Subject) o2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new ThrowingConsumer();
        // Loading the class registers two Message3 bindings, numbered 1 and 2.
        Registry2.register(Registry.of(Message3.class, new Binding(1, Mode.DEFAULT)));
        Registry2.register(Registry.of(Message3.class, new Binding(2, Mode.DEFAULT)));
    }
}

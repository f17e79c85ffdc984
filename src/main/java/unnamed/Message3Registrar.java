/*
 * Loading the class registers one Message3 binding, number 1 with Mode.DEFAULT, and encode throws
 * on every call.
 */
package unnamed;

public final class Message3Registrar implements ConverterRegistry2 {
    public static final Message3Registrar INSTANCE = new Message3Registrar();

    static {
        Registry2.register(Registry.bind(Message3.class, new Binding(1, Mode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}

/*
 * When the class is first initialized, it registers two Message3 bindings, numbered 1 and 2 and
 * both using Mode.DEFAULT, with Registry2. INSTANCE is the one shared instance.
 */
package unnamed;

public final class ConverterRegistration implements ConverterRegistry2 {
    public static final ConverterRegistration INSTANCE = new ConverterRegistration();

    static {
        Registry2.register(
                Registry.bind(Message3.class, new Binding(1, Mode.DEFAULT))
        );

        Registry2.register(
                Registry.bind(Message3.class, new Binding(2, Mode.DEFAULT))
        );
    }

    /**
     * Every path ends in an exception: a null src throws NullPointerException, and any other src
     * throws ClassCastException.
     */
    @Override
    public final void validate(Object src, Object dest) {
        if (src == null) {
            TypedValueWriter writer = (TypedValueWriter) dest;

            throw null;
        }

        throw new ClassCastException();
    }
}

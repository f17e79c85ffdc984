/*
 * Holds a singleton and, at class initialization, registers three Message3 bindings numbered 1, 2
 * and 3, each with Mode.DEFAULT, through Registry.bind and Registry2.register.
 */
package unnamed;

public final class SerializationRegistrar implements ConverterRegistry2 {
    public static final SerializationRegistrar INSTANCE = new SerializationRegistrar();

    static {
        Class boundClass = Message3.class;
        Mode mode = Mode.DEFAULT;
        Registry2.register(Registry.bind(boundClass, new Binding(1, mode)));

        boundClass = Message3.class;
        mode = Mode.DEFAULT;
        Registry2.register(Registry.bind(boundClass, new Binding(2, mode)));

        boundClass = Message3.class;
        mode = Mode.DEFAULT;
        Registry2.register(Registry.bind(boundClass, new Binding(3, mode)));
    }

    @Override
    public final void handle(Object record, Object output) {
        if (record == null) {
            TypedValueWriter typedWriter = (TypedValueWriter)output;
            throw null;
        }

        throw new ClassCastException();
    }
}

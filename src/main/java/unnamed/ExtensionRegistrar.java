/*
 * Registers seven Message3 bindings with Registry2 once, when the class is initialized, and
 * exposes the shared INSTANCE. The bindings are numbered 1 through 7 and all use Mode.DEFAULT.
 */
package unnamed;

public final class ExtensionRegistrar implements ConverterRegistry2 {
    public static final ExtensionRegistrar INSTANCE = new ExtensionRegistrar();

    static {
        Registry2.register(Binder2.bind(Message3.class, new Binding(1, Mode.DEFAULT)));
        Registry2.register(Binder2.bind(Message3.class, new Binding(2, Mode.DEFAULT)));
        Registry2.register(Binder2.bind(Message3.class, new Binding(3, Mode.DEFAULT)));
        Registry2.register(Binder2.bind(Message3.class, new Binding(4, Mode.DEFAULT)));
        Registry2.register(Binder2.bind(Message3.class, new Binding(5, Mode.DEFAULT)));
        Registry2.register(Binder2.bind(Message3.class, new Binding(6, Mode.DEFAULT)));
        Registry2.register(Binder2.bind(Message3.class, new Binding(7, Mode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // encode never returns: a null obj ends in NullPointerException from throw null, and any
        // other obj ends in ClassCastException.
        if (obj == null) {
            TypedValueWriter writer = (TypedValueWriter) context;
            throw null;
        }
        throw new ClassCastException();
    }
}

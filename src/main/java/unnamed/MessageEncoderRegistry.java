/*
 * Holds one shared converter instance and, when the class is initialized, registers seven bindings
 * for Message2, numbered 1 through 7, each with SignMode.DEFAULT. Its accept method never returns
 * normally.
 */
package unnamed;

public final class MessageEncoderRegistry implements ConverterRegistry2 {
    public static final MessageEncoderRegistry INSTANCE = new MessageEncoderRegistry();

    @Override
    public final void accept(Object value, Object sink) {
        if (value == null) {
            TypedValueWriter out = (TypedValueWriter) sink;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Registry2.register(Registry2.bind(Message2.class, new Binding2(1, SignMode.DEFAULT)));
        Registry2.register(Registry2.bind(Message2.class, new Binding2(2, SignMode.DEFAULT)));
        Registry2.register(Registry2.bind(Message2.class, new Binding2(3, SignMode.DEFAULT)));
        Registry2.register(Registry2.bind(Message2.class, new Binding2(4, SignMode.DEFAULT)));
        Registry2.register(Registry2.bind(Message2.class, new Binding2(5, SignMode.DEFAULT)));
        Registry2.register(Registry2.bind(Message2.class, new Binding2(6, SignMode.DEFAULT)));
        Registry2.register(Registry2.bind(Message2.class, new Binding2(7, SignMode.DEFAULT)));
    }
}

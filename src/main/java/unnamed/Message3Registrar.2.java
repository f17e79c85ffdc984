/*
 * Registers four Message3 field bindings, numbered 1 to 4 in default mode, when the class loads.
 * encode always throws: a NullPointerException for a null first argument and a ClassCastException
 * otherwise.
 */
package unnamed;

public final class Message3Registrar implements ConverterRegistry2 {

    /**
     * Touching INSTANCE loads the class and triggers the registrations.
     */
    public static final Message3Registrar INSTANCE = new Message3Registrar();

    static {
        Registry2.register(FieldDescriptors.of(Message3.class, new Binding(1, Mode.DEFAULT)));
        Registry2.register(FieldDescriptors.of(Message3.class, new Binding(2, Mode.DEFAULT)));
        Registry2.register(FieldDescriptors.of(Message3.class, new Binding(3, Mode.DEFAULT)));
        Registry2.register(FieldDescriptors.of(Message3.class, new Binding(4, Mode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

/*
 * Holds a singleton whose class initializer registers two bindings for Message3, field numbers 1
 * and 2, both in the default mode. validate always throws: NullPointerException when
 * descriptorProto is null and value casts to TypedValueWriter, ClassCastException otherwise.
 */
package unnamed;

public final class MessageBindingRegistrar implements ConverterRegistry2 {
    public static final MessageBindingRegistrar INSTANCE = new MessageBindingRegistrar();

    @Override
    public final void validate(Object descriptorProto, Object value) {
        if (descriptorProto == null) {
            TypedValueWriter writer = (TypedValueWriter) value;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<Message3> cls = Message3.class;
        Mode mode = Mode.DEFAULT;
        EntryRegistrations.register(Registry.createBinding(cls, new Binding(1, mode)));
        EntryRegistrations.register(Registry.createBinding(cls, new Binding(2, mode)));
    }
}

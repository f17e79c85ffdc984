/*
 * Singleton ConverterRegistry2. Its class initializer creates INSTANCE first, then registers two
 * Message3 bindings, with ids 1 and 2 in DEFAULT mode, when the class is first initialized.
 */
package unnamed;

public final class TypeAdapterRegistrar implements ConverterRegistry2 {


    public static final TypeAdapterRegistrar INSTANCE;

    static {
        // Initialize INSTANCE at first.
        INSTANCE = new TypeAdapterRegistrar();

        // And then, register object.
        Registry2.register(Registry.create(Message3.class, new Binding(1, Mode.DEFAULT)));
        Registry2.register(Registry.create(Message3.class, new Binding(2, Mode.DEFAULT)));
    }

    @Override
    public final void accept (Object obj, Object obj2) {
        // accept never returns normally: a null first argument reaches throw null, which raises
        // NullPointerException, and any other value raises ClassCastException.
        if (obj == null) {
            TypedValueWriter keyValueMap = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

}

/*
 * When the class initializes, creates the single shared instance and then registers two
 * descriptors pairing Message3 with bindings 1 and 2 in the default mode.
 */
package unnamed;

public final class WrapperAdapterRegistry implements ConverterRegistry2 {

    public static final WrapperAdapterRegistry INSTANCE = new WrapperAdapterRegistry();

    static {
        Class type = Message3.class;
        // Descriptors are built through Registry but registered through Registry2.
        Binding binding = new Binding(1, Mode.DEFAULT);
        Registry2.register(Registry.descriptor(type, binding));
        type = Message3.class;
        binding = new Binding(2, Mode.DEFAULT);
        Registry2.register(Registry.descriptor(type, binding));
    }

    @Override
    public final void convert(Object value, Object writer) {
        if (value == null) {
            ConverterOutput output = (ConverterOutput) writer;
            throw null;
        }
        throw new ClassCastException();
    }
}

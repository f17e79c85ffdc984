/*
 * Registers six descriptors once, when the class initializes; they pair Message2 with bindings
 * numbered 1 through 6, all in the default sign mode. The class also offers one shared instance.
 */
package unnamed;

public final class ValueAdapterRegistry implements ConverterRegistry2 {

    public static final ValueAdapterRegistry INSTANCE = new ValueAdapterRegistry();

    static {
        // Static initializers run in textual order, so INSTANCE already exists when these
        // registrations run; the type variable is set to the same class before each binding.
        Class type = Message2.class;
        Binding2 binding = new Binding2(1, SignMode.DEFAULT);
        Registry2.register(Registry2.descriptor(type, binding));
        type = Message2.class;
        binding = new Binding2(2, SignMode.DEFAULT);
        Registry2.register(Registry2.descriptor(type, binding));
        type = Message2.class;
        binding = new Binding2(3, SignMode.DEFAULT);
        Registry2.register(Registry2.descriptor(type, binding));
        type = Message2.class;
        binding = new Binding2(4, SignMode.DEFAULT);
        Registry2.register(Registry2.descriptor(type, binding));
        type = Message2.class;
        binding = new Binding2(5, SignMode.DEFAULT);
        Registry2.register(Registry2.descriptor(type, binding));
        type = Message2.class;
        binding = new Binding2(6, SignMode.DEFAULT);
        Registry2.register(Registry2.descriptor(type, binding));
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

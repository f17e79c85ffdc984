/*
 * On class initialization, registers three converter keys with Registry2, built from configs
 * numbered 1, 2 and 3 with default cardinality. It also exposes one shared instance whose register
 * method ends in an exception in every case.
 */
package unnamed;

public final class ExtensionRegistrar2 implements ConverterRegistry2 {
    public static final ExtensionRegistrar2 INSTANCE = new ExtensionRegistrar2();

    static {
        // The static field INSTANCE is set before this block runs, because static initializers run
        // in textual order.
        Config config1 = new Config(1, Cardinality.DEFAULT);
        Registry2.register(Registry2.createKey(ConverterKey.class, config1));
        Config config2 = new Config(2, Cardinality.DEFAULT);
        Registry2.register(Registry2.createKey(ConverterKey.class, config2));
        Config config3 = new Config(3, Cardinality.DEFAULT);
        Registry2.register(Registry2.createKey(ConverterKey.class, config3));
    }

    @Override
    public final void register(Object name, Object value) {
        if (name == null) {
            TypedValueWriter context = (TypedValueWriter) value;
            throw null;
        }
        throw new ClassCastException();
    }
}

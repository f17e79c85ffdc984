/*
 * Registers four ConverterKey entries with Registry2 when the class is initialized, for configs 1
 * through 4, all with Cardinality.DEFAULT. It also exposes one shared instance.
 */
package unnamed;

public final class BindingTypeRegistrar implements ConverterRegistry2 {
    public static final BindingTypeRegistrar instance = new BindingTypeRegistrar();

    static {
        // This runs after instance is assigned, because static initializers execute in textual
        // order.
        Registry2.register(Registry2.entry(ConverterKey.class, new Config(1, Cardinality.DEFAULT)));
        Registry2.register(Registry2.entry(ConverterKey.class, new Config(2, Cardinality.DEFAULT)));
        Registry2.register(Registry2.entry(ConverterKey.class, new Config(3, Cardinality.DEFAULT)));
        Registry2.register(Registry2.entry(ConverterKey.class, new Config(4, Cardinality.DEFAULT)));
    }

    @Override
    public final void write(Object obj, Object obj2) {
        if (obj == null) {
            TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

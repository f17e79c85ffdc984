/*
 * Loading the class registers one ValueMessage entry, built from Config 1 with
 * Cardinality.DEFAULT, through Registry2, and encode throws on every call.
 */
package unnamed;

public final class ValueMessageRegistrar implements ConverterRegistry2 {
    public static final ValueMessageRegistrar INSTANCE = new ValueMessageRegistrar();

    static {
        Registry2.register(Registry2.build(ValueMessage.class, new Config(1, Cardinality.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}

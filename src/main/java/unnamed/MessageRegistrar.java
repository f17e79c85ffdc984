/*
 * Creates a shared INSTANCE at class load, then registers three ConverterKey message entries with
 * Config numbers 1 to 3 and Cardinality.DEFAULT; accept always ends in an exception.
 */
package unnamed;

public final class MessageRegistrar implements ConverterRegistry2 {
    public static final MessageRegistrar INSTANCE;

    static {
        INSTANCE = new MessageRegistrar();
    }

    static {
        Registry2.register(Registry2.withMessageProperty(ConverterKey.class, new Config(1, Cardinality.DEFAULT)));
        Registry2.register(Registry2.withMessageProperty(ConverterKey.class, new Config(2, Cardinality.DEFAULT)));
        Registry2.register(Registry2.withMessageProperty(ConverterKey.class, new Config(3, Cardinality.DEFAULT)));
    }

    @Override
    public void accept(Object value, Object context) {
        // Only a null value passes the type check; it still fails with a NullPointerException.
        if (value == null) {
            // If the context is not a TypedValueWriter, this cast throws ClassCastException before
            // the null throw is reached.
            TypedValueWriter writer = (TypedValueWriter) context;
            throw null;
        }
        throw new ClassCastException();
    }
}

/*
 * Singleton converter whose class loading registers a ConverterKey entry with Registry2. serialize
 * never returns normally: throw null raises NullPointerException for a null first argument, and
 * ClassCastException is thrown otherwise.
 */
package unnamed;

public final class ThrowingSerializer implements ConverterRegistry2 {
    public static final ThrowingSerializer INSTANCE = new ThrowingSerializer();

    static {
        Registry2.register(Registry2.entry(ConverterKey.class, new Config(1, Cardinality.DEFAULT)));
    }

    @Override
    public void serialize(Object obj, Object obj2) {
        if (obj == null) {
            TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

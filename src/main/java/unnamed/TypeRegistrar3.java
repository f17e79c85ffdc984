/*
 * Singleton converter registry whose class initializer builds three Registry2 configurations with
 * tags 1, 2 and 3 and DEFAULT cardinality.
 */
package unnamed;

public final class TypeRegistrar3 implements ConverterRegistry2 {

    public static final TypeRegistrar3 INSTANCE = new TypeRegistrar3();
    // Field descriptors for tags 1 to 3; the results are not kept.
    static {
        Registry2.build(Registry2.withProperty(ConverterKey.class, new Config(1, Cardinality.DEFAULT)));
        Registry2.build(Registry2.withProperty(ConverterKey.class, new Config(2, Cardinality.DEFAULT)));
        Registry2.build(Registry2.withProperty(ConverterKey.class, new Config(3, Cardinality.DEFAULT)));
    }

    @Override
    public final void check(Object obj, Object obj2) {
        // check throws on every call: throw null raises a NullPointerException when obj is null,
        // and any other obj gets a ClassCastException.
        if (obj == null) {
            TypedValueWriter writer = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

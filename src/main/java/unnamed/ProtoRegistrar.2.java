/*
 * Provides one shared ConverterRegistry instance. Loading the class creates INSTANCE first and
 * then, in textual order, runs the static block. That block builds three Registry entries keyed by
 * ConverterKey, with field numbers 1, 2 and 3 and IntEncoding.DEFAULT.
 */
package unnamed;

public final class ProtoRegistrar implements ConverterRegistry {

    public static final ProtoRegistrar INSTANCE = new ProtoRegistrar();

    static {
        Registry.build(Registry.withProperty(ConverterKey.class, new FieldConfig(1, IntEncoding.DEFAULT)));
        Registry.build(Registry.withProperty(ConverterKey.class, new FieldConfig(2, IntEncoding.DEFAULT)));
        Registry.build(Registry.withProperty(ConverterKey.class, new FieldConfig(3, IntEncoding.DEFAULT)));
    }

    @Override // unnamed.ConverterRegistry
    public final void encode(Object value, Object output) {
        if (value == null) {
            TypedValueWriter typedValueWriter = (TypedValueWriter) output;
            throw null;
        }
        throw new ClassCastException();
    }
}

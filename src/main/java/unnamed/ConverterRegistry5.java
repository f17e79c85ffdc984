/*
 * Holds one shared converter instance. Loading the class registers three encoder configs for
 * ConverterKey, numbered 1, 2 and 3, each with default cardinality.
 */
package unnamed;

public final class ConverterRegistry5 implements ConverterRegistry2
{
    public static final ConverterRegistry5 INSTANCE;
    
    static {
        INSTANCE = new ConverterRegistry5();
        EncoderConfigs.register(EncoderConfigs.annotate(ConverterKey.class, new Config(1, Cardinality.DEFAULT)));
        EncoderConfigs.register(EncoderConfigs.annotate(ConverterKey.class, new Config(2, Cardinality.DEFAULT)));
        EncoderConfigs.register(EncoderConfigs.annotate(ConverterKey.class, new Config(3, Cardinality.DEFAULT)));
    }
    
    @Override
    public final void encode(final Object value, final Object context) {
        // encode never returns normally. A null value throws NullPointerException after casting
        // context, and any other value throws ClassCastException.
        if (value == null) {
            final TypedValueWriter writer = (TypedValueWriter)context;
            throw null;
        }
        throw new ClassCastException();
    }
}

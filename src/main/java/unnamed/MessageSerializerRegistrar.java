/*
 * Singleton ConverterRegistry2. Class initialization builds two Registry2 entries, keyed by
 * ConverterKey annotations with ids 1 and 2. Its encode method never returns normally.
 */
package unnamed;

public final class MessageSerializerRegistrar implements ConverterRegistry2 {
    public static final MessageSerializerRegistrar INSTANCE;

    static {
        MessageSerializerRegistrar messageSerializerRegistrar = new MessageSerializerRegistrar();
        INSTANCE = messageSerializerRegistrar;
        Registry2.build(Registry2.annotated(ConverterKey.class, new Config(1, Cardinality.DEFAULT)));
        Registry2.build(Registry2.annotated(ConverterKey.class, new Config(2, Cardinality.DEFAULT)));
    }

    @Override // unnamed.ConverterRegistry2
    public final void encode(Object obj, Object obj2) {
        // A null obj reaches throw null, which raises NullPointerException; any other value raises
        // ClassCastException.
        if (obj == null) {
            TypedValueWriter writer = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

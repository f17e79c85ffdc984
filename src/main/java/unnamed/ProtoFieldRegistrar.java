/*
 * Singleton converter registry whose class initialiser registers ProtoField with Registry2 five
 * times, once with a TypedValueWriter for each number 1 to 5, all using IntEncoding.DEFAULT.
 */
package unnamed;

public final class ProtoFieldRegistrar implements ConverterRegistry2 {

    public static final ProtoFieldRegistrar instance = new ProtoFieldRegistrar();

    static {
        // Runs once, when the class is first initialised, for example on first access to instance.
        Registry2.register(Registry2.annotate(ProtoField.class, new TypedValueWriter(1, IntEncoding.DEFAULT)));
        Registry2.register(Registry2.annotate(ProtoField.class, new TypedValueWriter(2, IntEncoding.DEFAULT)));
        Registry2.register(Registry2.annotate(ProtoField.class, new TypedValueWriter(3, IntEncoding.DEFAULT)));
        Registry2.register(Registry2.annotate(ProtoField.class, new TypedValueWriter(4, IntEncoding.DEFAULT)));
        Registry2.register(Registry2.annotate(ProtoField.class, new TypedValueWriter(5, IntEncoding.DEFAULT)));
    }



    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

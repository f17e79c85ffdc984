/*
 * Creates a singleton whose class initialization registers, in Registry2, four Message2 bindings
 * numbered 1 to 4 with SignMode.DEFAULT, so loading the class performs the registration once.
 */
package unnamed;

public final class ProtoRegistrar implements ConverterRegistry2 {
    public static final ProtoRegistrar INSTANCE;

    static {
        INSTANCE = new ProtoRegistrar();
        Registry2.register(Registry2.property(Message2.class, new Binding2(1, SignMode.DEFAULT)));
        Registry2.register(Registry2.property(Message2.class, new Binding2(2, SignMode.DEFAULT)));
        Registry2.register(Registry2.property(Message2.class, new Binding2(3, SignMode.DEFAULT)));
        Registry2.register(Registry2.property(Message2.class, new Binding2(4, SignMode.DEFAULT)));
    }

    @Override
    public final void verify(final Object o, final Object o2) {
        // A null first argument ends in a NullPointerException from throw null, and any other
        // value gets a ClassCastException, so verify never returns normally.
        if (o == null) {
            final TypedValueWriter typedValueWriter = (TypedValueWriter)o2;
            throw null;
        }
        throw new ClassCastException();
    }
}

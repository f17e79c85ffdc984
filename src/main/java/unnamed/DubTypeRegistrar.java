/*
 * Loading the class registers three DubMessage bindings with Registry2, numbered 1 to 3 and all
 * using SignMode.DEFAULT. encode throws on every call: NullPointerException for a null first
 * argument, ClassCastException otherwise.
 */
package unnamed;

public final class DubTypeRegistrar implements ConverterRegistry2 {
    public static final DubTypeRegistrar INSTANCE = new DubTypeRegistrar();

    static {
        Registry2.register(Registry2.forType(DubMessage.class, new Binding2(1, SignMode.DEFAULT)));
        Registry2.register(Registry2.forType(DubMessage.class, new Binding2(2, SignMode.DEFAULT)));
        Registry2.register(Registry2.forType(DubMessage.class, new Binding2(3, SignMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}

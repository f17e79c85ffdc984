/*
 * Singleton converter registry whose static initializer freezes five Message entries bound to tags
 * 1 to 5 with default signing. encode accepts no input: it throws NullPointerException for null
 * and ClassCastException for anything else.
 */
package unnamed;

public final class DubRegistrar implements ConverterRegistry2
{
    public static final DubRegistrar INSTANCE;
    
    static {
        INSTANCE = new DubRegistrar();
        Registry2.freeze(Registry2.entry(Message.class, new Binding2(1, SignMode.DEFAULT)));
        Registry2.freeze(Registry2.entry(Message.class, new Binding2(2, SignMode.DEFAULT)));
        Registry2.freeze(Registry2.entry(Message.class, new Binding2(3, SignMode.DEFAULT)));
        Registry2.freeze(Registry2.entry(Message.class, new Binding2(4, SignMode.DEFAULT)));
        Registry2.freeze(Registry2.entry(Message.class, new Binding2(5, SignMode.DEFAULT)));
    }
    
    @Override
    public final void encode(final Object o, final Object o2) {
        if (o == null) {
            final TypedValueWriter typedValueWriter = (TypedValueWriter)o2;
            throw null;
        }
        throw new ClassCastException();
    }
}

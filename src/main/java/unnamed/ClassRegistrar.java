/*
 * Singleton ConverterRegistry2 whose class initialisation registers four Message3 bindings,
 * numbered 1 to 4, each with Mode.DEFAULT.
 */
package unnamed;

public final class ClassRegistrar implements ConverterRegistry2 {
    /**
     * Static initialisers run in textual order, so this instance exists before the registrations
     * in the static block below.
     */
    public static final ClassRegistrar INSTANCE = new ClassRegistrar();

    static {
        // Each block builds a Binding from a number and a mode, wraps it with Registry.property
        // for Message3, and hands it to Registry2.descriptor, discarding the result. The four
        // blocks differ only in the number.
        Class<Message3> dngBeanClass = Message3.class;
        Mode rowMode = Mode.DEFAULT;
        Binding rowConfig = new Binding(1, rowMode);
        Registry2.descriptor(Registry.property(dngBeanClass, rowConfig));

        Class<Message3> dngBeanClass2 = Message3.class;
        Mode rowMode2 = Mode.DEFAULT;
        Binding rowConfig2 = new Binding(2, rowMode2);
        Registry2.descriptor(Registry.property(dngBeanClass2, rowConfig2));

        Class<Message3> dngBeanClass3 = Message3.class;
        Mode rowMode3 = Mode.DEFAULT;
        Binding rowConfig3 = new Binding(3, rowMode3);
        Registry2.descriptor(Registry.property(dngBeanClass3, rowConfig3));

        Class<Message3> dngBeanClass4 = Message3.class;
        Mode rowMode4 = Mode.DEFAULT;
        Binding rowConfig4 = new Binding(4, rowMode4);
        Registry2.descriptor(Registry.property(dngBeanClass4, rowConfig4));
    }

    @Override
    public final void encode(Object receivedObj, Object registry) {
        if (receivedObj == null) {
            TypedValueWriter writer = (TypedValueWriter) registry;
            throw null;
        }
        throw new ClassCastException();
    }
}

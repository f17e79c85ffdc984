/*
 * Registers Message3 with Registry2 three times at class initialization, under Binding ids 1, 2
 * and 3, all in Mode.DEFAULT, and exposes one shared INSTANCE.
 */
package unnamed;

public final class ConverterRegistry implements ConverterRegistry2 {
    public static final ConverterRegistry INSTANCE = new ConverterRegistry();

    static {
        // INSTANCE is constructed before these registrations, since static initializers run in
        // textual order.
        Registry2.register(
                Registry.bind(Message3.class, new Binding(1, Mode.DEFAULT)));
        Registry2.register(
                Registry.bind(Message3.class, new Binding(2, Mode.DEFAULT)));
        Registry2.register(
                Registry.bind(Message3.class, new Binding(3, Mode.DEFAULT)));
    }

    @Override
    public void convert(Object source, Object target) {
        if (source == null) {
            TypedValueWriter converter = (TypedValueWriter) target;
            throw null;
        }
        throw new ClassCastException();
    }
}

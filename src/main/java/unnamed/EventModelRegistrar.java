/*
 * Registers three EventModel bindings, numbered 1 to 3 with default encoding, when the class is
 * first loaded. encode always throws: a NullPointerException when obj is null, and a
 * ClassCastException otherwise.
 */
package unnamed;

public final class EventModelRegistrar implements ConverterRegistry2 {

    /**
     * Any first use of INSTANCE loads the class and so runs the static registrations.
     */
    public static final EventModelRegistrar INSTANCE = new EventModelRegistrar();

    static {
        Registry2.register(Registry2.describe(EventModel.class, new ModelBinding(1, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.describe(EventModel.class, new ModelBinding(2, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.describe(EventModel.class, new ModelBinding(3, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

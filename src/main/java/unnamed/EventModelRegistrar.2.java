/*
 * Registers ten EncodingConverter bindings for EventModel with a shared registry when the class is
 * initialised, and exposes one shared INSTANCE as a ConverterRegistry2. Each binding pairs
 * EventModel.class with a converter built from an index from 1 through 10 and
 * EncodingMode.DEFAULT, wrapped by Registry2.bind and then handed to Registry2.register.
 */
package unnamed;

public final class EventModelRegistrar implements ConverterRegistry2 {
    public static final EventModelRegistrar INSTANCE = new EventModelRegistrar();

    @Override
    public final void convert(Object obj, Object obj2) {
        if (obj == null) {
            TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Runs once, on first initialisation of the class (for example the first read of
        // INSTANCE), so all ten registrations happen at that moment and in index order.
        Class<EventModel> classEventModel = EventModel.class;
        Registry2.register(Registry2.bind(classEventModel, new EncodingConverter(1, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.bind(EventModel.class, new EncodingConverter(2, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.bind(EventModel.class, new EncodingConverter(3, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.bind(EventModel.class, new EncodingConverter(4, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.bind(EventModel.class, new EncodingConverter(5, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.bind(EventModel.class, new EncodingConverter(6, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.bind(EventModel.class, new EncodingConverter(7, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.bind(EventModel.class, new EncodingConverter(8, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.bind(EventModel.class, new EncodingConverter(9, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.bind(EventModel.class, new EncodingConverter(10, EncodingMode.DEFAULT)));
    }

}

/*
 * Registers seven ModelEntry records for EventModel, numbered 1 to 7 and all in
 * EncodingMode.DEFAULT. The registration sits in the static initializer, so it runs once, when the
 * class is first initialized, for example on first use of INSTANCE.
 */
package unnamed;

public final class ConfigRegistrar implements ConverterRegistry2 {
    public static final ConfigRegistrar INSTANCE = new ConfigRegistrar();

    static {
        Registry2.register(Registry2.entry(EventModel.class, new ModelEntry(1, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new ModelEntry(2, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new ModelEntry(3, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new ModelEntry(4, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new ModelEntry(5, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new ModelEntry(6, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new ModelEntry(7, EncodingMode.DEFAULT)));
    }

    @Override
    public final void handle(Object value, Object scope) {
        // A null value ends in the NullPointerException raised by throw null, and any other value
        // ends in ClassCastException, so handle never returns normally.
        if (value == null) {
            TypedValueWriter writer = (TypedValueWriter) scope;
            throw null;
        }
        throw new ClassCastException();
    }
}

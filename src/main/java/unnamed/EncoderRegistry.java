/*
 * Registers ten encoder specs for EventModel, numbered 1 to 10 and all in DEFAULT mode, when the
 * class is initialized, and exposes one shared instance.
 */
package unnamed;

public final class EncoderRegistry implements ConverterRegistry2 {
    /**
     * INSTANCE is created before the static block runs, because static initializers run in source
     * order.
     */
    public static final EncoderRegistry INSTANCE = new EncoderRegistry();

    static {
        // Each Registry2.entry call pairs EventModel with one spec, and the entries are registered
        // in ascending order from 1 to 10.
        Registry2.register(Registry2.entry(EventModel.class, new EncoderSpec(1, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new EncoderSpec(2, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new EncoderSpec(3, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new EncoderSpec(4, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new EncoderSpec(5, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new EncoderSpec(6, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new EncoderSpec(7, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new EncoderSpec(8, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new EncoderSpec(9, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entry(EventModel.class, new EncoderSpec(10, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object dataModel, Object encoder) {
        if (dataModel == null) {
            TypedValueWriter writer = (TypedValueWriter) encoder;
            throw null;
        }
        throw new ClassCastException();
    }
}

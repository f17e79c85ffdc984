/*
 * Singleton converter whose class initialisation registers EventModel twice with Registry2, under
 * field tags 1 and 2, both using EncodingMode.DEFAULT.
 */
package unnamed;

public final class EventModelConverter implements ConverterRegistry2 {

    public static final EventModelConverter INSTANCE = new EventModelConverter();

    static {
        Registry2.register(Registry2.entryOf(EventModel.class, new FieldTag(1, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.entryOf(EventModel.class, new FieldTag(2, EncodingMode.DEFAULT)));
    }

    @Override
    public final void convert(Object value, Object appendable) {
        if (value == null) {
            throw null;
        } else {
            throw new ClassCastException();
        }
    }

}

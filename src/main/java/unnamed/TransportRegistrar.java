/*
 * Singleton Checker. Loading the class registers three EventModel field descriptions in Registry2,
 * tagged 1 to 3, each with default encoding.
 */
package unnamed;

public final class TransportRegistrar implements Checker {
    public static final TransportRegistrar INSTANCE = new TransportRegistrar();

    static {
        Registry2.register(Registry2.describe(EventModel.class, new FieldTag(1, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.describe(EventModel.class, new FieldTag(2, EncodingMode.DEFAULT)));
        Registry2.register(Registry2.describe(EventModel.class, new FieldTag(3, EncodingMode.DEFAULT)));
    }

    @Override
    public final void check(Object obj, Object obj2) {
        // check never returns normally. With a null first argument it casts the second to Subject,
        // which fails on a non-Subject, and then throw null raises NullPointerException; any other
        // first argument gives ClassCastException.
        if (obj == null) {
            Subject subject = (Subject) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

/*
 * Singleton nh7 whose class initialiser builds three metadata values with sic.g for fqc, using voc
 * values 1, 2 and 3 with aqc.DEFAULT, and passes each to u6a.R.
 */
package unnamed;

public final class FieldRegistrar implements nh7 {
    public static final FieldRegistrar INSTANCE = new FieldRegistrar();

    static {
        var metadata = sic.g(fqc.class, new voc(1, aqc.DEFAULT));
        u6a.R(metadata);

        metadata = sic.g(fqc.class, new voc(2, aqc.DEFAULT));
        u6a.R(metadata);

        metadata = sic.g(fqc.class, new voc(3, aqc.DEFAULT));
        u6a.R(metadata);
    }

    @Override
    public final void a(Object value, Object target) {
        if (value == null) {
            oh7 writer = (oh7) target;
            throw null;
        }
        throw new ClassCastException();
    }
}

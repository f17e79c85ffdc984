/*
 * Provides a singleton nh7 whose a method never returns: a null object throws
 * NullPointerException, and any other object throws ClassCastException.
 */
package unnamed;

public final class ThrowingConverter
    implements nh7 {
    public static final ThrowingConverter INSTANCE = new ThrowingConverter();
    
    static {
        u6a.R(sic.g(fqc.class, new voc(1, aqc.DEFAULT)));
        u6a.R(sic.g(fqc.class, new voc(2, aqc.DEFAULT)));
    }
    
    @Override
    public final void a(Object obj, Object marshaller) {
        if (obj == null) {
            // If marshaller is not an oh7, this cast throws ClassCastException before the
            // NullPointerException is reached.
            oh7 context = (oh7) marshaller;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}

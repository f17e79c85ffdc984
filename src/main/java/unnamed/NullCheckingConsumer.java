/*
 * accept never returns: a null first argument throws NullPointerException, and anything else
 * throws ClassCastException. Loading the class registers a Message2 binding with the default sign
 * mode.
 */
package unnamed;

public final class NullCheckingConsumer implements ConverterRegistry2 {
    public static final NullCheckingConsumer INSTANCE = new NullCheckingConsumer();

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            BundleCallback2 bundleCallback2 = (BundleCallback2) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<Message2> cls = Message2.class;
        SignMode signMode = SignMode.DEFAULT;
        Registry2.register(Registry2.createRegistration(cls, new Binding2(1, signMode)));
    }
}

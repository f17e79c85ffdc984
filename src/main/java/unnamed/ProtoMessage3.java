/*
 * Defines a message type with one shared default instance, which is registered with RequestInput
 * when the class loads. dynamicMethod dispatches on an operation number to return that default
 * instance, a ScopedRequest wrapping it, a fresh instance, a RawMessageInfo built on it, or the
 * byte 1.
 */
package unnamed;

public final class ProtoMessage3 extends RequestInput
{
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    private int presenceFlags;
    private int primaryValue;
    private int secondaryValue;
    private long longValue;
    
    static {
        RequestInput.registerDefaultInstance(ProtoMessage3.class, DEFAULT_INSTANCE = new ProtoMessage3());
    }
    
    @Override
    public final Object dynamicMethod(final int method, final RequestInput argument) {
        // Subtracting one maps method 1 to case 0. For example, method 6 lands on case 5 and
        // returns the default instance. Method 2, values below 1 and values above 6 reach the
        // default branch and throw.
        switch (method - 1) {
            default: {
                throw null;
            }
            case 5: {
                return ProtoMessage3.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ScopedRequest(ProtoMessage3.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ProtoMessage3();
            }
            case 2: {
                return new RawMessageInfo(ProtoMessage3.DEFAULT_INSTANCE, "", new Object[] { "", "", FieldVerifiers.VERIFIER, "", "" });
            }
            case 0: {
                return (byte) 1;
            }
        }
    }
}

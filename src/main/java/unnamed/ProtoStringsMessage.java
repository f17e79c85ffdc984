/*
 * Message type with three string fields and a nested message; dispatch answers the runtime's
 * requests by number.
 */
package unnamed;

public final class ProtoStringsMessage
        extends ProtoLiteMessage {
    private static final ProtoStringsMessage DEFAULT_INSTANCE = new ProtoStringsMessage();

    static {
        ProtoStringsMessage.registerDefaultInstance(ProtoStringsMessage.class, DEFAULT_INSTANCE);
    }

    private int bitField;
    /**
     * Starts at 2 until dispatch stores 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    private String firstString = "";
    private String secondString = "";
    private String thirdString = "";
    private NestedProtoMessage nestedMessage;

    @Override
    public final Object dispatch(int methodToInvoke, ProtoLiteMessage arg) {
        // Codes shift down by one: 1 returns the memoized flag, 3 the message info, 4 a new
        // instance, 5 a builder and 6 the shared default; any other code stores 0 for a null arg,
        // or 1 otherwise, and returns null.
        switch (methodToInvoke - 1) {
            case 0:
                return memoizedIsInitialized;
            default:
                memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ProtoStringsMessage();
            case 4:
                return new ProtoLiteBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}

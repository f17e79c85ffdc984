/*
 * Message type whose dynamicMethod answers numbered requests from one shared default instance; the
 * static block registers that instance with RequestInput.
 */
package unnamed;

public final class ProtoBaseMessage extends RequestInput {

    /**
     * Declared before the static block, so the instance already exists when it is registered.
     */
    private static final ProtoBaseMessage DEFAULT_INSTANCE = new ProtoBaseMessage();
    private int bits;
    private ImmutableIndexedList entries = ProtoLists.EMPTY_LIST;
    private boolean enabled;
    private boolean deleted;

    private boolean visible;

    private long updatedAt;

    private long startTime;

    private long endTime;

    static {
        RequestInput.registerDefaultInstance(ProtoBaseMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, RequestInput message) {
        // The request number is shifted down by one. Request 1 gives byte 1, 3 the message info, 4
        // a new message, 5 a builder over the default, and 6 the default itself. Any other number
        // throws NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fieldInfo = new Object[9];
                fieldInfo[0] = "";
                fieldInfo[1] = "";
                fieldInfo[2] = ProtoClassRef.class;
                fieldInfo[3] = "";
                fieldInfo[4] = "";
                fieldInfo[5] = "";
                fieldInfo[6] = "";
                fieldInfo[7] = "";
                fieldInfo[8] = "";
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
            case 3:
                return new ProtoBaseMessage();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}

/*
 * Protobuf-lite message class whose dispatchMethod answers the runtime's requests by number. The
 * static block creates and registers the shared default instance when the class loads.
 */
package unnamed;

public final class GeneratedProtoMessage extends GeneratedMessageLite implements MessageDispatch {
    private static final GeneratedProtoMessage DEFAULT_INSTANCE;
    private Object lazyValue_;
    private int bitField0_ = 0;

    static {
        GeneratedProtoMessage generatedProtoMessage = new GeneratedProtoMessage();
        DEFAULT_INSTANCE = generatedProtoMessage;
        GeneratedMessageLite.registerDefaultInstance(GeneratedProtoMessage.class, generatedProtoMessage);
    }

    @Override
    public final Object dispatchMethod(int i, GeneratedMessageLite generatedMessageLite) {
        // Shifts i down by one, so i = 4 gives 3 and returns a new empty message. i = 1 returns
        // the byte 1, 3 the message info, 5 a wrapper, 6 the default instance, and any other value
        // null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objects = {"", "", MessageOne.class, MessageTwo.class, MessageThree.class};
            GeneratedProtoMessage generatedProtoMessage = DEFAULT_INSTANCE;
            return new MessageInfo(generatedProtoMessage, "", objects);
        }
        if (i2 == 3) {
            return new GeneratedProtoMessage();
        }
        if (i2 == 4) {
            return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
        }
        if (i2 != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}

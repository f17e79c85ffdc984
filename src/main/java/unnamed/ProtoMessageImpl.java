/*
 * Defines a lite protocol message whose single shared default instance is registered with
 * LiteMessage when the class loads. dynamicMethod answers runtime requests selected by an integer
 * code. Code 1 returns the byte 1, code 3 the schema built over DEFAULT_INSTANCE, code 4 a new
 * empty message, code 5 a builder over the default instance, and code 6 the default instance
 * itself. Any other code, including 2, returns null.
 */
package unnamed;

public final class ProtoMessageImpl extends LiteMessage implements MessageDispatch {
    private static final ProtoMessageImpl DEFAULT_INSTANCE = new ProtoMessageImpl();
    private int count_;
    private int flags_;
    private ProtoConfig config_;
    private int version_;
    private int status_;
    private int mode_;
    private String label_ = "";
    private ProtoStringList values_ = EmptyProtoMap.EMPTY;
    private String name_ = "";
    private ProtoIntList entries_ = EmptyProtoList.EMPTY;
    private int memoizedIsInitialized = -1;

    static {
        LiteMessage.registerDefaultInstance(ProtoMessageImpl.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage message) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ProtoFieldNames.FIRST_VERIFIER, "", NestedEntry.class, "", "", "", "", ProtoFieldNames.SECOND_VERIFIER, "", ProtoFieldNames.THIRD_VERIFIER, "", "", "", ProtoFieldNames.FOURTH_VERIFIER};
                return new SchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessageImpl();
            case 4:
                return new MessageBuilder(24, DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

/*
 * Message with name, value and meta fields; its shared default instance is registered with
 * ProtoMessage at class load.
 */
package unnamed;

public final class ProtoRecord extends ProtoMessage {
    private static final ProtoRecord DEFAULT_INSTANCE;
    private int bitField0_;
    private RecordMeta meta_;
    private String name_ = "";
    private String value_ = "";

    static {
        ProtoRecord protoRecord = new ProtoRecord();
        DEFAULT_INSTANCE = protoRecord;
        ProtoMessage.registerDefaultInstance(ProtoRecord.class, protoRecord);
    }

    @Override
    public final Object dispatchMethod(int method) {
        // The number is shifted down by one, so 1 returns the byte 1, 3 the message info, 4 a new
        // instance, 5 a builder and 6 the shared default. Any other number, 2 included, reaches
        // throw null and raises a NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[] {
                                "",
                                "",
                                "",
                                ""
                        });
            case 3:
                return new ProtoRecord();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}

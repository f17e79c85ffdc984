/*
 * A protobuf-lite style message holding a repeated list of EntryMessage entries, empty by default;
 * a shared default instance is created and registered when the class loads.
 */
package unnamed;

public final class EntriesMessage extends LiteMessage {
    private static final EntriesMessage DEFAULT_INSTANCE;
    private ProtoList entries_ = ArrayProtoList.EMPTY;

    static {
        EntriesMessage message = new EntriesMessage();
        DEFAULT_INSTANCE = message;
        LiteMessage.registerDefaultInstance(EntriesMessage.class, message);
    }

    public static EntriesMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches the generic message operations by their index.
    @Override
    public final Object newMessage(int method) {
        // The index is shifted by one: 1 returns byte 1, 3 the schema info, 4 a fresh instance, 5
        // a builder and 6 the default; 2 and any other value throw.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", EntryMessage.class});
            case 3:
                return new EntriesMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final int getEntriesCount() {
        return this.entries_.size();
    }

    public final ProtoList getEntries() {
        return this.entries_;
    }
}

/*
 * A protobuf-lite style message with three fields: a status stored as its number, a label and a
 * bytes payload. A registered default instance backs builders. Through a mapping table,
 * handleMethod serves new instances, builders, schema info, the default and a lazily created
 * shared parser.
 */
package unnamed;

import java.util.Objects;

public final class MessageConfig extends BaseDelegate {
    private static final MessageConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int status_;
    /**
     * The label and payload start as empty values, and their setters reject null, so the getters
     * never return null.
     */
    private String label_ = "";
    private BytesValue payload_ = BytesValue.EMPTY;

    static {
        MessageConfig message = new MessageConfig();
        DEFAULT_INSTANCE = message;
        BaseDelegate.registerDefault(MessageConfig.class, message);
    }

    public static MessageConfigBuilder newBuilder() {
        return (MessageConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setLabel(MessageConfig message, String str) {
        // A null label throws before the assignment, so the old value stays.
        Objects.requireNonNull(str);
        message.label_ = str;
    }

    public static void setPayload(MessageConfig message, BytesValue byteStringValue) {
        Objects.requireNonNull(byteStringValue);
        message.payload_ = byteStringValue;
    }

    public static void setStatus(MessageConfig message, MessageConfigStatus status) {
        // Only the status number is stored. getStatus turns it back into the enum.
        message.status_ = status.toNumber();
    }

    public static MessageConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object handleMethod(int method) {
        // The method number is a 1-based index into the mapping table, so a number outside the
        // table throws an index exception. The value found there picks the branch, and values the
        // switch does not list go to default.
        switch (MessageConfigSwitchMap.methodIndex[method - 1]) {
            case 1:
                return new MessageConfig();
            case 2:
                return new MessageConfigBuilder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile read skips the lock once the parser exists,
                // and the second read inside the lock stops two threads from each creating one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (MessageConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final MessageConfigStatus getStatus() {
        MessageConfigStatus result = MessageConfigStatus.fromNumber(status_);
        // A stored number with no matching constant is reported as UNRECOGNIZED instead of null.
        return result == null ? MessageConfigStatus.UNRECOGNIZED : result;
    }

    public final String getLabel() {
        return label_;
    }

    public final BytesValue getPayload() {
        return payload_;
    }
}

/*
 * A message type with a single byte payload and an int bit field. Its shared default instance is
 * built and registered with BaseDelegate when the class loads. dynamicMethod turns a numeric code,
 * through MethodSwitchMap, into a new instance, a builder, schema info, the default instance or
 * the parser. The static helpers all route through that default instance.
 */
package unnamed;

import java.util.Objects;

public final class DataMessage extends BaseDelegate {
    private static final DataMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    /**
     * Starts as ByteSource.EMPTY, and setData rejects null, so getData never returns null.
     */
    private ByteSource data = ByteSource.EMPTY;

    static {
        DataMessage dataMessage = new DataMessage();
        DEFAULT_INSTANCE = dataMessage;
        BaseDelegate.registerDefault(DataMessage.class, dataMessage);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Code i reads CASES[i - 1], so codes start at 1, and a mapped value outside 1–6 reaches
        // `throw null`, which raises a NullPointerException.
        switch (MethodSwitchMap.CASES[i - 1]) {
            case 1:
                return new DataMessage();
            case 2:
                return new DataBuilder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: PARSER is volatile and is re-read under the class lock,
                // so racing threads end up sharing one parser.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (DataMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            MessageParser defaultMessageParser = new DefaultMessageParser();
                            PARSER = defaultMessageParser;
                            messageParser = defaultMessageParser;
                        }
                    }
                }
                return messageParser;
            case 6:
                return Byte.valueOf((byte) 1);
            default:
                throw null;
        }
    }

    public static void setData(DataMessage dataMessage, ByteSourceValue byteSourceValue) {
        // Static and taking the target explicitly; a null value fails here before the field
        // changes.
        Objects.requireNonNull(byteSourceValue);
        dataMessage.data = byteSourceValue;
    }

    public final int getBitField() {
        return this.bitField;
    }

    public final ByteSource getData() {
        return this.data;
    }

    public static DataBuilder newBuilder() {
        return (DataBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageParser parser() {
        // Code 7 reads CASES[6], and MethodSwitchMap decides which branch that is.
        return (MessageParser) DEFAULT_INSTANCE.dynamicMethod(7);
    }

    public static DataMessage parseFrom(ByteSource byteSource, ExtensionRegistry extensionRegistry) throws InvalidProtocolException {
        // The default instance acts as the prototype for parsing, and malformed input surfaces as
        // InvalidProtocolException.
        return (DataMessage) BaseDelegate.parseFromInternal(DEFAULT_INSTANCE, byteSource, extensionRegistry);
    }
}

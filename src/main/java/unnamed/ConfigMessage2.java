/*
 * A lite protobuf-style message with header, body and trailer submessages. A static default
 * instance is registered with the base class when the class loads. The base class calls
 * invokeMethod to get builders, new instances, schema info and the default instance. The static
 * setters store a submessage and set its presence bit in bitField0.
 */
package unnamed;

public final class ConfigMessage2 extends LiteMessageBase implements MessageContract {

    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private ConfigHeader header;
    private ConfigBody body;
    private ConfigTrailer trailer;

    static {
        ConfigMessage2 defaultInstance = new ConfigMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessageBase.registerDefaultInstance(ConfigMessage2.class, defaultInstance);
    }

    public static ConfigMessage2Builder newBuilder() {
        return (ConfigMessage2Builder) DEFAULT_INSTANCE.newBuilderInstance();
    }

    public static void setHeader(ConfigMessage2 message, ConfigHeader header) {
        message.header = header;
        // Bit 1 marks the header as present and bit 2 marks the body. A later set keeps the bit
        // and replaces the value.
        message.bitField0 |= 1;
    }

    public static void setBody(ConfigMessage2 message, ConfigBody body) {
        message.body = body;
        message.bitField0 |= 2;
    }

    @Override
    public final Object invokeMethod(int method, LiteMessageBase extra) {
        // Method codes are 1-based. Code 1 returns the byte 1, 3 returns schema info, 4 returns a
        // new empty message, 5 returns a builder over the default and 6 returns the default
        // itself. Code 2 and any other code fall to default and return null.
        switch (method - 1) {
            default:
                return null;
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                return new ConfigMessage2Builder(DEFAULT_INSTANCE);
            case 3:
                return new ConfigMessage2();
            case 2:
                SchemaInfo messageInfo =
                        new SchemaInfo(DEFAULT_INSTANCE,
                        "",
                        new Object[] {"", "", "", ""});
                return messageInfo;
            case 0:
                return (byte) 1;
        }
    }
}

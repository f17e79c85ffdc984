/*
 * Protocol buffer message with an optional detail submessage and a version. A shared default
 * instance, registered at class load, serves as the prototype for parsing, builders and the
 * runtime's dynamicMethod requests. setDetail records the field's presence in bitField, and
 * getDetail falls back to ProtoMessage2's default instance when detail is unset.
 */
package unnamed;

public final class SettingsMessage extends BaseDelegate {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField;
    private ProtoMessage2 detail;
    private static volatile MessageParser parser;
    private int version;

    static {
        final SettingsMessage defaultInstance;
        DEFAULT_INSTANCE = defaultInstance = new SettingsMessage();
        BaseDelegate.registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }

    public static SettingsMessage parseFrom(ProtoBytes bytes, ExtensionRegistry registry) throws InvalidProtocolException {
        // Parses with the default instance as the prototype; it may throw the declared
        // InvalidProtocolException.
        return (SettingsMessage) BaseDelegate.parseMessage(SettingsMessage.DEFAULT_INSTANCE, bytes, registry);
    }

    public static void setDetail(SettingsMessage message, ProtoMessage2 detail) {
        message.detail = detail;
        // Bit 0 of bitField marks detail as set.
        message.bitField |= 1;
    }

    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method) {
        // method counts from 1, and VALUES maps it to a case number; method 0 would index -1 and
        // throw.
        switch (MethodSwitchMap.VALUES[method - 1]) {
            case 1:
                return new SettingsMessage();
            case 2:
                return new SettingsMessageBuilder(SettingsMessage.DEFAULT_INSTANCE);
            case 3:
                Object[] objArr = {"", "", ""};
                return new RawMessageInfo(SettingsMessage.DEFAULT_INSTANCE, "", objArr);
            case 4:
                return SettingsMessage.DEFAULT_INSTANCE;
            case 5:
                MessageParser currentParser = SettingsMessage.parser;
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the re-check under the class lock stops two racing threads from each
                // creating one.
                if (currentParser == null) {
                    synchronized (SettingsMessage.class) {
                        currentParser = SettingsMessage.parser;
                        if (currentParser == null) {
                            currentParser = new DefaultMessageParser();
                            SettingsMessage.parser = currentParser;
                        }
                    }
                }
                return currentParser;

            case 6:
                return Byte.valueOf((byte) 1);

            default:
                throw null;
        }
    }

    public final int getVersion() {
        return this.version;
    }

    public final ProtoMessage2 getDetail() {
        ProtoMessage2 defaultInstance;
        defaultInstance = detail;
        if (defaultInstance == null) {
            defaultInstance = ProtoMessage2.getDefaultInstance();
        }
        return defaultInstance;
    }
}

/*
 * Defines a protobuf-lite style message holding a single int count. A shared default instance is
 * registered with the base class when the class loads, and dispatchMethod answers the runtime's
 * numbered requests. Those requests return a new instance, a builder, message info, the default
 * instance, a lazily created parser, or a constant byte.
 */
package unnamed;

public final class ProtoIntMessage extends ProtoMessageBase {
    /**
     * Created on first request in dispatchMethod; volatile makes the instance assigned under the
     * lock visible to threads that read it without locking.
     */
    private static volatile ProtoParser PARSER;
    private static final ProtoIntMessage DEFAULT_INSTANCE;

    private int count;

    static {
        ProtoIntMessage msg = new ProtoIntMessage();
        DEFAULT_INSTANCE = msg;
        // Registration happens during class initialization so that the base class can find the
        // default instance by class before any message is built.
        ProtoMessageBase.registerDefaultInstance(ProtoIntMessage.class, msg);
    }

    /**
     * Writes the field directly with no checks, so any int, including negatives, is accepted.
     */
    public static void setCount(ProtoIntMessage msg, int val) {
        msg.count = val;
    }

    public final int getCount() {
        return this.count;
    }

    @Override
    public final Object dispatchMethod(int methodId) {
        // Request ids are translated through MethodSwitchMap.VALUES at methodId minus 1, so valid
        // ids start at 1.
        switch (MethodSwitchMap.VALUES[methodId - 1]) {
            case 1:
                return new ProtoIntMessage();
            case 2:
                return new ProtoIntMessageBuilder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ProtoParser parser = PARSER;
                if (parser == null) {
                    // The second read inside the lock stops two threads that both saw null from
                    // creating separate parsers.
                    synchronized (ProtoIntMessage.class) {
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
        }
        throw null;
    }

    public static ProtoIntMessageBuilder newBuilder() {
        return (ProtoIntMessageBuilder) DEFAULT_INSTANCE.newMessageBuilder();
    }

    public static ProtoIntMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

/*
 * Defines a message holding one int on top of BaseDelegate, with a single default instance
 * registered with BaseDelegate when the class loads; builders are created from it. dispatch serves
 * the base class's numbered requests by returning a new message, a builder, schema info, the
 * default instance, a shared parser created on first use, or the byte 1.
 */
package unnamed;

public final class ProtoMessage2 extends BaseDelegate {

    private static volatile MessageParser parser;
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();

    static {
        BaseDelegate.registerDefault(ProtoMessage2.class, DEFAULT_INSTANCE);
    }
    private int value;

    public static void setValue(ProtoMessage2 message, int value) {
        message.value = value;
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessage2Builder newBuilder() {
        return (ProtoMessage2Builder) DEFAULT_INSTANCE.createBuilderInstance();
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final Object dispatch(int operation) {
        // operation is looked up at index operation - 1 of ProtoMessage2Switch.map, and the mapped
        // value picks the case, so an operation of 0 or one past the table throws
        // ArrayIndexOutOfBoundsException.
        switch (ProtoMessage2Switch.map[operation - 1]) {
            case 1:
                return new ProtoMessage2();
            case 2:
                return new ProtoMessage2Builder(DEFAULT_INSTANCE);
            case 3:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // The volatile field is read once, then re-read under the class lock, so
                // concurrent first calls still create and share one DefaultMessageParser.
                MessageParser current = parser;
                if (current == null) {
                    MessageParser created;
                    synchronized (ProtoMessage2.class) {
                        created = parser;
                        if (created == null) {
                            created = new DefaultMessageParser();
                            parser = created;
                        }
                    }
                    return created;
                }
                return current;
            }
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }
}

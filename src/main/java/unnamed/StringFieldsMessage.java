/*
 * Lite message with a bit field and three string fields that start empty; its default instance is
 * registered when the class loads. dispatch answers operation codes 1 to 6 in order with byte 1,
 * null, schema info, a new instance, a default wrapper, or the default instance; any other code
 * gives null.
 */
package unnamed;

public final class StringFieldsMessage extends LiteMessage implements MessageDispatch {
    private static final StringFieldsMessage DEFAULT_INSTANCE = new StringFieldsMessage();
    private int bitField;
    private String firstString = "";
    private String secondString = "";
    private String thirdString = "";

    static {
        LiteMessage.registerDefault(StringFieldsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int operation, LiteMessage arg) {
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new StringFieldsMessage();
            case 4:
                return new MessageDefault(7, DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

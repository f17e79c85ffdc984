/*
 * Holds three int fields and one shared default instance, which is registered with RequestInput
 * when the class loads. dispatch answers numbered requests by returning a flag byte, a field
 * descriptor built over the default, a new empty instance, a builder, or the default itself.
 */
package unnamed;

public final class ConfigMessage4 extends RequestInput {
    private static final ConfigMessage4 DEFAULT_INSTANCE;
    private int mode;
    private int level;
    private int version;

    static {
        ConfigMessage4 configMessage4 = new ConfigMessage4();
        DEFAULT_INSTANCE = configMessage4;
        RequestInput.registerDefault(ConfigMessage4.class, configMessage4);
    }

    @Override
    public final Object dispatch(int i, RequestInput rawMessageInfo) {
        // The selector is shifted down by one, so selector 1 yields the byte 1, 3 the descriptor
        // and 6 the default instance; selector 2 and any value outside 1 to 6 reach the throwing
        // default branch.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", CallDetailField.INSTANCE, "", CallDetailField.INSTANCE});
            case 3:
                return new ConfigMessage4();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}

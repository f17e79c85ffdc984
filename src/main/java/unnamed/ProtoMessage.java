/*
 * Protocol-buffer-style message with one shared default instance, created and registered with the
 * runtime when the class loads. dynamicMethod answers by numeric code with a byte, message info, a
 * new instance, a builder or that default instance.
 */
package unnamed;

public class ProtoMessage extends RequestInput {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int firstValue;
    private int secondValue;
    private int thirdValue;

    static {
        ProtoMessage leasedStatus = new ProtoMessage();
        DEFAULT_INSTANCE = leasedStatus;
        RequestInput.registerDefaultInstance(ProtoMessage.class, leasedStatus);
    }

    @Override
    public final Object dynamicMethod(int i, RequestInput processor) {
        // Codes are shifted down by one, so i = 1 returns byte 1 and i = 3 to 6 map to cases 2 to
        // 5. i = 2 and any other value reach throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }
}

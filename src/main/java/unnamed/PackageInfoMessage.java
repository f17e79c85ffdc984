/*
 * Defines a message type with a package name and title, built on GeneratedMessageLite, with one
 * default instance made in the static block and served by l.
 */
package unnamed;

public final class PackageInfoMessage extends GeneratedMessageLite implements MessageDispatch {
    private static final PackageInfoMessage DEFAULT_INSTANCE;

    static {
        PackageInfoMessage packageInfo = new PackageInfoMessage();
        DEFAULT_INSTANCE = packageInfo;
        GeneratedMessageLite.g(PackageInfoMessage.class, packageInfo);
    }

    private int bitField;
    private String packageName = "";
    private String title = "";

    @Override
    public final Object l(int i, GeneratedMessageLite generatedMessageLite) {
        // Requests are numbered from 1, so i is shifted down: i = 1 gives the byte 1, 3 schema
        // info, 4 a new message, 5 a builder, 6 DEFAULT_INSTANCE; 2 or anything else gives null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ""};

                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new PackageInfoMessage();
            case 4:
                return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

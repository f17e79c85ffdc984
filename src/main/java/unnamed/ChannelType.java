/*
 * Three channel kinds, with an entries list built once from values().
 */
package unnamed;

public enum ChannelType {
    MAIN,
    IM,
    CALL;

    private static final yo2 entries =
            lwd.a(values());

    public static yo2 getEntries() {
        return entries;
    }
}

/*
 * Holds a message's default instance, info string and object array, and decodes a flags integer
 * from the leading characters of the string; getSyntax tests bit 1 first, then bit 4, and
 * otherwise returns PROTO3.
 */
package unnamed;

public final class RawMessageInfo {
    public final ProtoMessage defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(ProtoMessage protoMessage, String str, Object[] objArr) {
        this.defaultInstance = protoMessage;
        this.info = str;
        this.objects = objArr;
        char cCharAt = str.charAt(0);
        // Characters below 0xD800 are the value itself; higher ones each add 13 bits, lowest
        // first, until a lower character ends the value: 0xE001 then 0x0002 give 1 | (2 << 13) =
        // 16385.
        if (cCharAt < 55296) {
            this.flags = cCharAt;
            return;
        }
        int i = cCharAt & 8191;
        int i2 = 13;
        int i3 = 1;
        while (true) {
            int i4 = i3 + 1;
            char cCharAt2 = str.charAt(i3);
            if (cCharAt2 >= 55296) {
                i |= (cCharAt2 & 8191) << i2;
                i2 += 13;
                i3 = i4;
            } else {
                this.flags = i | (cCharAt2 << i2);
                return;
            }
        }
    }

    public final SyntaxVersion getSyntax() {
        int i = this.flags;
        return (i & 1) != 0 ? SyntaxVersion.PROTO2 : (i & 4) == 4 ? SyntaxVersion.EDITIONS : SyntaxVersion.PROTO3;
    }
}

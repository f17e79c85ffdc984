/*
 * Holds a schema, an info string and an object array, and decodes a flags integer from the info
 * string's leading characters; getFieldType maps flag bits to 1, 2 or 3.
 */
package unnamed;

public final class ProtoMessageInfo {
    public final String info;
    public final Object[] objects;
    public final int flags;
    public final MessageSchema2 schema;

    public ProtoMessageInfo(MessageSchema2 schema, String info, Object[] objects) {
        this.schema = schema;
        this.info = info;
        this.objects = objects;
        char first = info.charAt(0);
        // A first char below 0xD800 is the whole value. Example: chars 0xE005 then 0x0003 give
        // value 5, then 5 | 3 << 13 = 24581.
        if (first < '\ud800') {
            this.flags = first;
        } else {
            // Chars at or above 0xD800 carry 13 bits each; the first char below it ends the value.
            int value = first & 8191;
            int shift = 13;
            int index = 1;

            char next;
            while (true) {
                next = info.charAt(index++);
                if (next < '\ud800') {
                    break;
                }
                value |= (next & 8191) << shift;
                shift += 13;
            }

            this.flags = value | next << shift;
        }
    }

    public final int getFieldType() {
        int flags = this.flags;
        byte type;
        // Bit 0 wins and gives 1, otherwise bit 2 gives 3, otherwise 2. Example: flags 5 gives 1,
        // flags 4 gives 3, flags 0 gives 2.
        if ((flags & 1) != 0) {
            type = 1;
        } else if ((flags & 4) == 4) {
            type = 3;
        } else {
            type = 2;
        }

        return type;
    }
}

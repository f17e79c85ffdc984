/*
 * Static text helpers. One reads the platform emoji consistency set through reflection, so it
 * still works where that class is absent. The other renders a byte sequence as a C-style escaped
 * string.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public abstract class TextUtilsHelper {

    /** The bytes escapeBytes reads: a length and the byte at each offset. */
    public interface ByteSequence {
        int size();

        byte byteAt(int offset);
    }

    // Reads the platform emoji set reflectively; empty when missing or not made of int arrays.
    public static Set loadEmojiConsistencySet() {
        try {
            // Reflection avoids linking to a class that older platforms lack; a missing class or
            // method, or a failing call, is caught and gives an empty set.
            Class<?> clazz = Class.forName("android.text.EmojiConsistency");
            Method m = clazz.getMethod("getEmojiConsistencySet");
            // The method is static, so the receiver is null.
            Object result = m.invoke(null);
            if (result == null) {
                return Collections.emptySet();
            } else {
                Set<?> s = (Set<?>) result;
                // Every element is checked; a single element that is not an int[] discards the
                // whole set.
                for (Object o : s) {
                    if (!(o instanceof int[])) {
                        return Collections.emptySet();
                    }
                }
                return (Set) result;
            }
        } catch (Throwable t) {
            return Collections.emptySet();
        }
    }

    // C-style escaping; bytes outside printable ASCII become three-digit octal escapes.
    public static String escapeBytes(ByteSequence input) {
        // The capacity equals the input size, which is exact when every byte is printable; escapes
        // grow the builder.
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.byteAt(i);
            switch (b) {
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case 0x0b:
                    builder.append("\\v");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case 0x07:
                    builder.append("\\a");
                    break;
                case '\'':
                    builder.append("\\\'");
                    break;
                case '\"':
                    builder.append("\\\"");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                default:
                    // Since byte is signed, values from 0x80 upward are negative and always take
                    // the octal path.
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        // The top digit is masked to 0 to 3 because a byte needs at most three
                        // octal digits. For example, 0xFF gives digits 3, 7, 7, so "\377", and
                        // 0x01 gives "\001".
                        builder.append((char) ('0' + (b >>> 6 & 0x3)));
                        builder.append((char) ('0' + (0xff & (b >>> 3) & 0x7)));
                        builder.append((char) ('0' + (0xff & b & 0x7)));
                    }
                    break;
            }
        }
        return builder.toString();
    }
}

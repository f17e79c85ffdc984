/*
 * Abstract set of text-field style setters plus two static helpers that convert bytes to and from
 * lowercase hexadecimal text.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

public abstract class HexCodec {
    public abstract boolean isAllCaps();

    public abstract void setAllCaps(boolean enabled);

    public abstract InputFilter[] setFilters(InputFilter[] filters);

    public abstract void setSingleLine(boolean enabled);

    public abstract TransformationMethod setTransformationMethod(TransformationMethod method);

    /**
     * Each byte is masked to 0..255 and written as two lowercase digits, high nibble first. For
     * example, byte -1 becomes 255, giving "ff", and 10 gives "0a".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        String digits = "0123456789abcdef";
        for (byte b : bytes) {
            int value = b & 255;
            sb.append(digits.charAt(value / 16));
            sb.append(digits.charAt(value % 16));
        }
        return sb.toString();
    }

    /**
     * Reads two characters per byte, and Character.digit accepts both cases. For example, "1F"
     * gives 1 * 16 + 15 = 31, and an empty string gives an empty array.
     */
    public static byte[] fromHex(String hex) {
        if (hex.length() % 2 == 0) {
            byte[] bytes = new byte[(hex.length() / 2)];
            for (int i = 0; i < bytes.length; i++) {
                int offset = i * 2;
                int digit = Character.digit(hex.charAt(offset), 16);
                int digit2 = Character.digit(hex.charAt(offset + 1), 16);
                if (digit == -1 || digit2 == -1) {
                    // A non-hex character in any pair is reported through
                    // DispatchingCallback.throwIllegalArgument, and no array is returned.
                    DispatchingCallback.throwIllegalArgument("input is not hexadecimal");
                    return null;
                }
                bytes[i] = (byte) ((digit << 4) + digit2);
            }
            return bytes;
        }
        // An odd length is rejected before any character is read.
        DispatchingCallback.throwIllegalArgument("Expected a string of even length");
        return null;
    }
}

/*
 * Orders byte arrays lexicographically, treating each byte as unsigned 0 to 255. When one array is
 * a prefix of the other, the shorter array sorts first.
 */
package unnamed;

import java.util.Comparator;

public enum UnsignedBytesComparator implements Comparator<byte[]> {
    INSTANCE;

    @Override
    public int compare(byte[] left, byte[] right) {
        int minLen = Math.min(left.length, right.length);
        for (int i = 0; i < minLen; i++) {
            // Example: 0x01 against (byte)0x80 gives 1 − 128 = −127, so 0x01 sorts first. The
            // difference always stays between −255 and 255.
            int diff = (left[i] & 0xFF) - (right[i] & 0xFF);
            if (diff != 0) {
                return diff;
            }
        }
        return left.length - right.length;
    }

    @Override
    public String toString() {
        return "UnsignedBytes.lexicographicalComparator() (pure Java version)";
    }
}

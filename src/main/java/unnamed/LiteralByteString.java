/*
 * A ByteString2 backed by a whole byte array, which is stored as given, without copying. Reads,
 * hashing, copying and writing all work on that array from index 0. substring shares the array
 * through a BoundedByteString instead of copying it.
 */
package unnamed;

import java.util.Arrays;

public final class LiteralByteString extends ByteString2 {
    public final byte[] bytes;

    public LiteralByteString(byte[] bytes) {
        super();
        this.bytes = bytes;
    }

    @Override
    public final byte byteAt(int index) {
        return this.bytes[index];
    }

    @Override
    public final int partialHash(int h, int length) {
        // Hashes the first length bytes, continuing from h.
        return Hashing.hash(h, this.bytes, 0, length);
    }

    @Override
    public final int size() {
        return this.bytes.length;
    }

    @Override
    public final ByteString2 substring(int beginIndex, int endIndex) {
        byte[] source = this.bytes;
        // The result of checkRange is used as the substring length; a zero result returns the
        // shared EMPTY.
        int i = ByteString2.checkRange(beginIndex, endIndex, source.length);
        return i == 0 ? ByteString2.EMPTY : (ByteString2) new BoundedByteString(source, beginIndex, i);
    }

    @Override
    public final void copyTo(int length, byte[] target) {
        // Copies the first length bytes to the start of target.
        System.arraycopy(this.bytes, 0, target, 0, length);
    }

    @Override
    public final void writeTo(CodedWriter wc) throws WriteException {
        byte[] source = this.bytes;
        wc.writeRawBytes(source, 0, source.length);
    }

    @Override
    public final boolean equalsTo(ByteString2 other) {
        int thisSize;
        int thatSize;
        byte[] thatBytes;
        // Two literal strings compare as whole arrays.
        if (other instanceof LiteralByteString) {
            return Arrays.equals(this.bytes, ((LiteralByteString) other).bytes);
        } else if (other instanceof BoundedByteString) {
            thisSize = this.bytes.length;
            thatSize = ((BoundedByteString) other).length;
            // Against a bounded string, this one must not be longer. Its bytes are then passed to
            // rangeEquals with the other's array, starting at the other's offset, over this
            // string's length.
            if(thisSize > thatSize) {
                throw new IllegalArgumentException("Length too large: " + thisSize + thisSize);
            }
            if(thisSize <= thatSize) {
                if (other instanceof LiteralByteString)
                    return ByteString2.rangeEquals(0, this.bytes, 0, ((LiteralByteString) other).bytes, thisSize);
                if (other instanceof BoundedByteString) {
                    thatBytes = ((BoundedByteString) other).bytes;
                    return ByteString2.rangeEquals(0, this.bytes, ((BoundedByteString) other).offset, thatBytes, thisSize);
                }
                else
                    return other.substring(0, thisSize).equals(this.substring(0, thisSize));
            }
            ErrorHelper.fail(StringFormatter.concat("Ran off end of other: 0, ", thisSize, thatSize, ", "));
            return false;
        }
        // Any other subtype does the comparison itself, with this string as the argument.
        return other.equalsTo(this);
    }
}

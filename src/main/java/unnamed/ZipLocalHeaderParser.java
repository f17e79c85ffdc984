/*
 * Parses ZIP local file headers from data arriving in chunks, buffering bytes until a whole header
 * is present. consume takes each chunk and returns how many bytes it used, or -1 while the header
 * is still incomplete; finish then turns the buffered header into a ZipEntry and resets for the
 * next one. fill tops the buffer up to a target length.
 */
package unnamed;

import java.util.Arrays;

public final class ZipLocalHeaderParser {
    public int bufferLength = 0;
    public int headerEnd = 30;
    public long signature = -1;
    public byte[] buffer = new byte[4096];
    public long compressedSize = -1;
    public int compressionMethod = -1;
    public int fileNameLength = -1;
    public String fileName = null;
    public boolean malformed = false;

    public final int consume(int i, int i2, byte[] bArr) {
        int fill;
        int fill2 = fill(30, bArr, i, i2);
        if (fill2 == -1) {
            return -1;
        }
        if (this.signature == -1) {
            byte[] bArr2 = this.buffer;
            // Joins the shorts at offsets 0 and 2 as low and high halves into an unsigned 32-bit
            // value; 67324752 is the standard local file header signature, and anything else marks
            // the data malformed.
            long readUnsignedShort = (ByteUtils.readUnsignedShort(0, bArr2) | (ByteUtils.readUnsignedShort(2, bArr2) << 16)) & 4294967295L;
            this.signature = readUnsignedShort;
            if (readUnsignedShort == 67324752) {
                this.malformed = false;
                byte[] bArr3 = this.buffer;
                this.compressedSize = (ByteUtils.readUnsignedShort(18, bArr3) | (ByteUtils.readUnsignedShort(20, bArr3) << 16)) & 4294967295L;
                this.compressionMethod = ByteUtils.readUnsignedShort(8, this.buffer);
                this.fileNameLength = ByteUtils.readUnsignedShort(26, this.buffer);
                // Header end is the fixed 30 bytes plus the name and extra field lengths; a name
                // of 8 and extra of 0 give 38.
                int readUnsignedShort2 = ByteUtils.readUnsignedShort(28, this.buffer) + this.fileNameLength + 30;
                this.headerEnd = readUnsignedShort2;
                byte[] bArr4 = this.buffer;
                int length = bArr4.length;
                if (length < readUnsignedShort2) {
                    // Doubles until the whole header fits: a 5000-byte header turns the 4096-byte
                    // buffer into 8192.
                    int i3 = length + length;
                    while (i3 < readUnsignedShort2) {
                        i3 += i3;
                    }
                    this.buffer = Arrays.copyOf(bArr4, i3);
                }
            } else {
                this.malformed = true;
            }
        }
        // Continues after the bytes the first fill took; for a malformed header headerEnd stays
        // 30, so this takes nothing.
        fill = fill(this.headerEnd, bArr, fill2 + i, i2 - fill2);
        if (fill != -1) {
            int i4 = fill2 + fill;
            if (!this.malformed && this.fileName == null) {
                this.fileName = new String(this.buffer, 30, this.fileNameLength);
            }
            return i4;
        }
        return -1;
    }

    public final ZipEntry finish() {
        int i = this.bufferLength;
        int i2 = this.headerEnd;
        String str = this.fileName;
        long j = this.compressedSize;
        int i3 = this.compressionMethod;
        // Incomplete header: returns what is buffered and keeps all state, so more data can still
        // be fed.
        if (i < i2) {
            return new ZipEntry(str, j, i3, true, this.malformed, Arrays.copyOf(this.buffer, i));
        }
        ZipEntry zipEntry = new ZipEntry(str, j, i3, false, this.malformed, Arrays.copyOf(this.buffer, i2));
        this.bufferLength = 0;
        this.fileNameLength = -1;
        this.signature = -1L;
        this.malformed = false;
        this.headerEnd = 30;
        this.compressedSize = -1L;
        this.compressionMethod = -1;
        this.fileName = null;
        return zipEntry;
    }

    public final int fill(int i, byte[] bArr, int i2, int i3) {
        int i4 = this.bufferLength;
        if (i4 >= i) {
            return 0;
        }
        int min = Math.min(i3, i - i4);
        System.arraycopy(bArr, i2, this.buffer, this.bufferLength, min);
        this.bufferLength += min;
        return this.bufferLength < i ? -1 : min;
    }
}

/*
 * Reads an input stream to its end into a byte array through one copy loop with an 8192-byte
 * buffer. Neither method closes either stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils {
    private static final int DEFAULT_BUFFER_SIZE = 8192;

    public static final byte[] readBytes(InputStream input) throws IOException {
        // available() is only an estimate, so the output buffer grows past this size as needed.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(DEFAULT_BUFFER_SIZE, input.available()));

        copyTo(input, buffer);

        byte[] byteArray = buffer.toByteArray();

        return byteArray;
    }

    public static final long copyTo(InputStream input, OutputStream out) throws IOException {
        byte[] buf = new byte[DEFAULT_BUFFER_SIZE];

        int bytesCopied = input.read(buf);
        long byteCount = 0L;
        // Loops until read returns -1. A 20000-byte stream might copy 8192, 8192 and then 3616
        // bytes, returning 20000.
        for (; bytesCopied >= 0; bytesCopied = input.read(buf)) {
            out.write(buf, 0, bytesCopied);
            byteCount += bytesCopied;
        }

        return byteCount;
    }
}

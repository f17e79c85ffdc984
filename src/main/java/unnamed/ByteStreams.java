package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Provides static utility methods for binary streams ...
 */
public abstract class ByteStreams
{
    static
    {
        com.google.common.io.ByteStreams.nullOutputStream();
    }

    // joins a collection of byte arrays ...
    public static byte[] joinChunks(ArrayDeque<byte[]> deque, int totalLen)
    {
        // totalLen is the total byte count to return; an empty deque gives an empty array.
        if (deque.isEmpty())
        {
            return new byte[0];
        }
        byte[] pop = deque.remove();
        // The first chunk already holds exactly totalLen bytes, so it is returned without copying.
        if (pop.length == totalLen)
        {
            return pop;
        }
        int length = totalLen - pop.length;
        byte[] bArr = Arrays.copyOf(pop, totalLen);
        // Fills from the following chunks until totalLen bytes are copied. Example: chunks of 128 and 512
        // with totalLen = 300 take 128, then 172.
        while (length > 0)
        {
            pop = deque.remove();
            int w = Math.min(length, pop.length);
            System.arraycopy(pop, 0, bArr, totalLen - length, w);
            length -= w;
        }
        return bArr;
    }

    // Reads all bytes from an InputStream and returns them as a byte array.
    public static byte[] readAllBytes(InputStream inputStream) throws IOException
    {
        // Throws NullPointerException on a null stream before anything is allocated.
        inputStream.getClass();
        ArrayDeque<byte[]> deque = new ArrayDeque<byte[]>(20);
        // highestOneBit(0) is 0, so the first buffer is 128 bytes. It then grows fourfold below
        // 4096 and doubles after: 128, 512, 2048, 8192, 16384.
        int min = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int c = 0;
        byte[] bArr;
        while (c < 2147483639)
        {
            bArr = new byte[Math.min(min, 2147483639 - c)];
            deque.add(bArr);
            int i = 0;
            while (i < bArr.length)
            {
                int read = inputStream.read(bArr, i, bArr.length - i);
                if (read == -1)
                {
                    return joinChunks(deque, c);
                }
                c += read;
                i += read;
            }
            min = com.google.common.primitives.Ints.saturatedCast((long) min * (min < 4096 ? 4 : 2));
        }
        // At the 2147483639-byte cap, one more read decides: end of stream returns the data,
        // otherwise it fails.
        if (inputStream.read() == -1)
        {
            bArr = joinChunks(deque, 2147483639);
        }
        else
        {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return bArr;
    }
}

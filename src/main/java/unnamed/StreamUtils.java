package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils {
    private static final int DEFAULT_BUFFER_SIZE = 8192;

    public static final byte[] readBytes(InputStream input) throws IOException {
        // available() is only an estimate. It sets the initial capacity, which is at least 8192,
        // and never limits how much is read.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(DEFAULT_BUFFER_SIZE, input.available()));

        copyTo(input, buffer);

        byte[] byteArray = buffer.toByteArray();

        return byteArray;
    }

    /**
     * Neither stream is closed here; the caller owns both.
     */
    public static final long copyTo(InputStream input, OutputStream out) throws IOException {
        byte[] buf = new byte[DEFAULT_BUFFER_SIZE];

        int bytesCopied = input.read(buf);
        long byteCount = 0L;
        // read returns -1 at end of stream. A zero-byte read writes nothing and the loop
        // continues.
        for (; bytesCopied >= 0; bytesCopied = input.read(buf)) {
            out.write(buf, 0, bytesCopied);
            byteCount += bytesCopied;
        }

        // The total is a long, so counts past the int range do not overflow.
        return byteCount;
    }

    public static gk7 fetchPremium(PremiumInfo info, boolean shouldDownload) {
        zh7 userFetch = zh7.v(new FriendResult(info, shouldDownload))
                .q(new PremiumRxFunction(0));
        zh7 mapped = new hj7(userFetch, new DispatchFunction(3), pm3.d, pm3.c)
                .q(new PremiumRxFunction(2))
                .q(new PremiumRxFunction(3));
        hj7 checked = new hj7(mapped, new DispatchFunction(4), pm3.d, pm3.c);
        return new hj7(checked, new DispatchFunction(5), pm3.d, pm3.c)
                .w(new PremiumRxFunction(4));
    }

}

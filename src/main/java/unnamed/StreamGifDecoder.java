/*
 * Decodes animated GIFs from an InputStream. handles() accepts a stream only when animation is not
 * disabled and its header parses as GIF. decode() then reads the whole stream into memory and
 * passes the bytes, wrapped in a ByteBuffer, to bufferDecoder for the real decode.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements ResourceDecoder {

    public final ByteBufferGifDecoder bufferDecoder;
    public final ArrayList parsers;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(ArrayList parsers, ByteBufferGifDecoder bufferDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.bufferDecoder = bufferDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        InputStream stream = (InputStream) source;
        // When DISABLE_ANIMATION is true, the stream is rejected without reading its header.
        // Otherwise the header is read with the given parsers and arrayPool, and only the GIF type
        // passes.
        boolean handles = !(Boolean) options.get(GifOptions.DISABLE_ANIMATION);
        if (handles) {
            ImageHeaderParser$ImageType type = ImageHeaderParserUtils.getType(this.parsers, stream, this.arrayPool);
            ImageHeaderParser$ImageType gifType = ImageHeaderParser$ImageType.GIF;
            if (type == gifType) {
                handles = true;
            } else {
                handles = false;
            }
        }

        return handles;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) {
        InputStream stream = ((InputStream) source);
        // The stream is copied in 16 KiB chunks until read returns -1, so the whole GIF sits in
        // memory before decoding starts.
        ByteArrayOutputStream output = new ByteArrayOutputStream(16384);
        byte[] data = null;

        try {
            byte[] buffer = new byte[16384];

            while (true) {
                int read = stream.read(buffer);
                if (read == -1) {
                    break;
                }

                output.write(buffer, 0, read);
            }

            output.flush();
        } catch (IOException e) {
            // On a read error, a warning is logged when the tag is loggable at level 5 (Log.WARN),
            // and decode returns null.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            data = null;
            return null;
        }

        data = output.toByteArray();
        if (data != null) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            return this.bufferDecoder.decode(buffer, width, height, options);
        }

        return null;
    }
}

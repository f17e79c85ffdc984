/*
 * Adapts one StreamImageDecoder to two input types, chosen by kind: 0 takes a ByteBuffer and any
 * other value an InputStream. handles() refuses when either the disabled or the bypass option is
 * true. Otherwise it reads the WebP header type and asks whether that type is supported. decode()
 * passes the input, with a ByteBuffer wrapped as a stream, to the shared decoder with the target
 * width and height.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class WebpDecoder implements DecoderSpec {
    public final int kind;
    public final StreamImageDecoder decoder;

    public WebpDecoder(StreamImageDecoder streamImageDecoder, int kind) {
        this.kind = kind;
        this.decoder = streamImageDecoder;
    }

    @Override // unnamed.DecoderSpec
    public final boolean handles(Object obj, DecodeOptions options) throws IOException {
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                if (!((Boolean) options.get(StreamImageDecoder.DISABLED_OPTION)).booleanValue() && !((Boolean) options.get(StreamImageDecoder.BYPASS_OPTION)).booleanValue()) {
                    // A null buffer counts as NONE_WEBP instead of being read.
                    return WebpHeaders.isSupported(byteBuffer == null ? WebpKind.NONE_WEBP : WebpHeaders.readType(new DelegatingSupplier(byteBuffer)));
                }
                return false;
            default:
                InputStream inputStream = (InputStream) obj;
                if (!((Boolean) options.get(StreamImageDecoder.DISABLED_OPTION)).booleanValue() && !((Boolean) options.get(StreamImageDecoder.BYPASS_OPTION)).booleanValue()) {
                    // The stream's header is read using the decoder's pool.
                    return WebpHeaders.isSupported(WebpHeaders.readType(inputStream, this.decoder.pool));
                }
                return false;
        }
    }

    @Override // unnamed.DecoderSpec
    public final DecodedResource decode(Object obj, int width, int height, DecodeOptions options) throws IOException {
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                AtomicReference atomicReference = ByteBufferStreams.BUFFER_REF;
                // Wrapping the buffer in BufferStream lets both kinds use the same stream decode
                // path.
                return this.decoder.decode(new BufferStream(byteBuffer), width, height, options);
            default:
                return this.decoder.decode((InputStream) obj, width, height, options);
        }
    }
}

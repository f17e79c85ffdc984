/*
 * Decodes an image from either a ByteBuffer or an InputStream through Android's ImageDecoder.
 * sourceKind 0 wraps the ByteBuffer directly as a source; any other value first converts the
 * stream with StreamBuffers.fromStream. Both paths pass the resulting ImageDecoder.Source, with
 * the requested width, height and options, to the one ImageDecoderBase built in the constructor.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BufferImageDecoder implements SourceDecoder {
    public final int sourceKind;
    public final ImageDecoderBase decoder;

    @Override
    public final DecodedResource decode(Object object, int width, int height, DecodeOptions options) throws IOException {
        int sourceKind = this.sourceKind;
        ImageDecoderBase decoder = this.decoder;
        ImageDecoder.Source source;
        switch (sourceKind) {
            default: {
                source = ImageDecoder.createSource(StreamBuffers.fromStream((InputStream) object));
                break;
            }
            case 0: {
                source = ImageDecoder.createSource((ByteBuffer) object);
            }
        }
        return decoder.decodeSource(source, width, height, options);
    }

    @Override
    public final boolean handles(Object object, DecodeOptions options) {
        switch (this.sourceKind) {
            default: {
                InputStream inputStream = (InputStream) object;
                break;
            }
            case 0: {
                ByteBuffer byteBuffer = (ByteBuffer) object;
            }
        }
        // Every input is reported as handled. The casts above throw ClassCastException only when a
        // non-null object is not the type that sourceKind selects.
        return true;
    }

    public BufferImageDecoder(int n) {
        this.sourceKind = n;
        ImageDecoderBase decoder = n != 0 ? new ImageDecoderBase() : new ImageDecoderBase();
        this.decoder = decoder;
    }
}

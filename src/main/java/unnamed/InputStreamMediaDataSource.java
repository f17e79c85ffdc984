/*
 * Adapts a SeekableInputStream to MediaDataSource. It tracks the stream position so that
 * sequential reads skip the seek, and it reports an unknown size.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamMediaDataSource extends MediaDataSource {

    public final SeekableInputStream reader;
    public long position;

    public InputStreamMediaDataSource(SeekableInputStream source) {
        reader = source;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        // A value of -1 tells MediaDataSource that the size is unknown.
        return -1;
    }

    @Override
    public final int readAt(long offset, byte[] buffer, int bufferOffset, int size) {
        SeekableInputStream source = reader;
        InputStream inputStream = source.stream;
        if (size == 0) {
            return 0;
        }
        try {
            if (offset < 0) {
                return -1;
            }
            long current = this.position;
            if (current != offset) {
                // Offsets beyond the data still available from the current position are rejected.
                if (current >= 0 && offset >= current + inputStream.available()) {
                    return -1;
                }
                source.seek(offset);
                this.position = offset;
            }
            // A read never asks for more than available() reports.
            int read = source.read(buffer, bufferOffset, size > inputStream.available() ? inputStream.available() : size);
            if (read >= 0) {
                this.position += (long) read;
                return read;
            }
        } catch (IOException ignored) {
        }
        // An IOException or a negative read marks the position as unknown.
        this.position = -1;
        return -1;
    }
}

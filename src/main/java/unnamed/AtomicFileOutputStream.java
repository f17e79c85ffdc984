/*
 * Passes every write straight to a FileOutputStream, and on close flushes, forces the descriptor's
 * data to the storage device, then closes it. The data is synced before the file handle is
 * released.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class AtomicFileOutputStream extends OutputStream {
    public final FileOutputStream stream;
    public boolean closed = false;

    public AtomicFileOutputStream(File file) throws FileNotFoundException {
        this.stream = new FileOutputStream(file);
    }

    @Override
    public final void close() throws IOException {
        FileOutputStream stream = this.stream;
        // Repeat calls return at once, so the flush, sync and close run at most once.
        if (closed) {
            return;
        }

        closed = true;
        flush();
        try {
            stream.getFD().sync();
        } catch (IOException e) {
            // A failed sync is logged, not thrown, so the stream is still closed below.
            rxb.d("AtomicFile", "Failed to sync file descriptor:", e);
        }
        stream.close();
    }

    @Override
    public final void flush() throws IOException {
        stream.flush();
    }

    @Override
    public final void write(int b) throws IOException {
        stream.write(b);
    }

    @Override
    public final void write(byte[] data) throws IOException {
        stream.write(data);
    }

    @Override
    public final void write(byte[] data, int offset, int length) throws IOException {
        stream.write(data, offset, length);
    }
}

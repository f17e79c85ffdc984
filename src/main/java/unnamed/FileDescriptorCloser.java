package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.IOException;

public final class FileDescriptorCloser {
    public Object stream;
    public Object fileDescriptor;
    public boolean closed;
    public boolean open;

    public void close() {
        try {
            // Keeps the catch of the checked IOException valid for the compiler.
            if (false) {
                throw (IOException) null;
            }
            try {
                ((Closeable) stream).close();
            } finally {
                // Reached whether or not the stream closed without throwing; any failure skips the flag
                // updates below and is only reported.
                FileDescriptor fd = (FileDescriptor) fileDescriptor;
                if (fd != null) {
                    Os.close(fd);
                }
            }

            this.closed = true;
            this.open = false;
        } catch (IOException | ErrnoException e) {
            Logger.error("FileDescriptorCloser", "close failed", e);
        }
    }
}

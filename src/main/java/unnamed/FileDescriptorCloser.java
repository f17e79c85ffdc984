package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public final class FileDescriptorCloser {
    public Object stream;
    public Object fileDescriptor;
    public boolean closed;
    public boolean open;

    public void close() {
        try {
            // Keeps the catch of the checked l77 valid for the compiler.
            if (false) {
                throw (l77) null;
            }
            ((q27) stream).close();

            // Reached only if the stream closed without throwing; any failure skips the flag
            // updates below and is only reported.
            FileDescriptor fd = (FileDescriptor) fileDescriptor;
            if (fd != null) {
                Os.close(fd);
            }

            this.closed = true;
            this.open = false;
        } catch (l77 | ErrnoException e) {
            ErrorLog.report(e);
        }
    }
}

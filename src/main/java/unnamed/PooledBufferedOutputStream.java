/*
 * Buffers writes to a file stream in a byte array borrowed from an array pool. The buffer is
 * written out whenever it fills and on flush, and the array is returned to the pool on close.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream {
  public final ObjectPool2 arrayPool;
  public final FileOutputStream fileOutputStream;
  public byte[] buffer;
  public int count;

  public PooledBufferedOutputStream(FileOutputStream fileOutputStream, ObjectPool2 arrayPool) {
    this.fileOutputStream = fileOutputStream;
    this.arrayPool = arrayPool;
    // Requests 65536 bytes; all later code uses buffer.length rather than the constant.
    buffer = (byte[]) arrayPool.get(byte[].class, 65536);
  }

  public void close() throws IOException {
    try {
      flush();
    } finally {
      fileOutputStream.close();
    }
    // The array goes back to the pool only after flush and the file close both complete without
    // throwing.
    if (buffer != null) {
      arrayPool.put(buffer);
      buffer = null;
    }
  }

  public void flush() throws IOException {
    if (count > 0) {
      fileOutputStream.write(buffer, 0, count);
      count = 0;
    }
    fileOutputStream.flush();
  }

  public void write(int b) throws IOException {
    buffer[this.count++] = (byte) b;
    if (count == buffer.length && count > 0) {
      fileOutputStream.write(buffer, 0, count);
      count = 0;
    }
  }

  public void write(byte[] b, int off, int len) throws IOException {
    int written = 0;
    do {
      int currentLen = len - written;
      int currentOff = off + written;
      // With an empty buffer and at least a full buffer's worth remaining, the rest is written
      // straight through without copying. Example: with a 65536-byte buffer, 1000 bytes pending
      // and len 100000, 64536 bytes fill and flush the buffer, then the other 35464 are buffered.
      if (count == 0
          && (len - written) >= buffer.length) {
        fileOutputStream.write(b, currentOff, currentLen);
        return;
      }
      int actualWriteLen = Math.min((len - written), buffer.length - count);
      System.arraycopy(b, currentOff, buffer, this.count, actualWriteLen);
      count += actualWriteLen;
      written += actualWriteLen;
      if (count == buffer.length && count > 0) {
        fileOutputStream.write(buffer, 0, count);
        count = 0;
      }
    } while (written < len);
  }

  public void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }
}

/*
 * Binds typed values to statement parameters by index; the binder is closeable.
 */
package unnamed;

import java.io.Closeable;

public interface SqlBinder extends Closeable {
    void bindBlob(int p0, byte[] p1);

    void bindDouble(int p0, double p1);

    void bindLong(int p0, long p1);

    void bindNull(int p0);

    void bindString(int p0, String p1);
}

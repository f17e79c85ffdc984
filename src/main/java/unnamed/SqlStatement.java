/*
 * Statement contract that binds parameters by index, steps through rows with per-column reads by
 * index, and supports reset and close.
 */
package unnamed;

public interface SqlStatement extends AutoCloseable {
    void bindBlob(int p0, byte[] p1);

    void bindLong(int p0, long p1);

    void bindNull(int p0);

    void bindText(int p0, String p1);

    int getColumnCount();

    String getColumnName(int p0);

    byte[] getBlob(int p0);

    long getLong(int p0);

    String getString(int p0);

    boolean isNull(int p0);

    boolean step();

    boolean isDone();

    void reset();
}

/*
 * Contract for reading bytes into a caller-supplied array at a given offset.
 */
package unnamed;

public interface DataReader {
    int read(byte[] buffer, int offset, int length);
}

/*
 * Converts raw bytes into an object of the class reported by getTargetClass.
 */
package unnamed;

public interface BytesCodec {
    Class getTargetClass();

    Object deserialize(byte[] data);
}

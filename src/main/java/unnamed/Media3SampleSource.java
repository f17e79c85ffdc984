/*
 * Sample source giving a media3 format, metadata through populate, and raw bytes.
 */
package unnamed;

public interface Media3SampleSource {
    androidx.media3.common.b getFormat();

    void populate(MetadataBuilder builder);

    byte[] getData();
}

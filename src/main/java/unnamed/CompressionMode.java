/*
 * Defines three named compression modes as shared constants. equals is not overridden, so
 * instances compare by reference, and toString returns the name.
 */
package unnamed;

public final class CompressionMode {

    public static final CompressionMode COMPRESSED = new CompressionMode("COMPRESSED");

    public static final CompressionMode UNCOMPRESSED = new CompressionMode("UNCOMPRESSED");

    public static final CompressionMode LEGACY_UNCOMPRESSED = new CompressionMode("LEGACY_UNCOMPRESSED");
    public final String name;

    public CompressionMode(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}

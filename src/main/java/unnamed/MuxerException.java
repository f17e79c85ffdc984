/*
 * Checked exception for muxer failures; loading the class registers "media3.muxer" with
 * LibraryLoader.
 */
package unnamed;

public final class MuxerException extends Exception {
    static {
        LibraryLoader.registerModule("media3.muxer");
    }

    public MuxerException(String message, Throwable t) {
        super(message, t);
    }
}

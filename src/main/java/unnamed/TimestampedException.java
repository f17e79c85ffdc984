/*
 * Exception whose message ends with a timestamp marker, or with " @UNSET" when the timestamp
 * equals the sentinel Long.MIN_VALUE + 1.
 */
package unnamed;

public final class TimestampedException extends Exception {
    public TimestampedException(long timeUs, Exception customException) {
        super(timeUs == -9223372036854775807L ? " @UNSET" : StringUtils2.combine(timeUs, " @"), customException);
    }

    public static TimestampedException wrap(long timestamp, Exception exception) {
        // Returns an existing TimestampedException unchanged, ignoring the timestamp, so repeated
        // wrapping never nests markers.
        return exception instanceof TimestampedException ? (TimestampedException) exception : new TimestampedException(timestamp, exception);
    }

    public TimestampedException(Exception customException) {
        this(-9223372036854775807L, customException);
    }

    public TimestampedException(String customMessage) {
        // Message-only form; it has no cause and always ends in " @UNSET".
        super(customMessage.concat(" @UNSET"));
    }
}

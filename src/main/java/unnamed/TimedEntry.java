/*
 * Key/value record stamped with a timestamp, a persistence flag and a ttl, plus a mutable sent
 * flag that starts false.
 */
package unnamed;

public final class TimedEntry {
    public final String key;
    public final boolean persistent;
    public boolean sent;
    public final long timestamp;
    public final long ttl;
    public final String value;

    public TimedEntry(String key, String value, long timestamp, boolean persistent, long ttl) {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
        this.sent = false;
        this.persistent = persistent;
        this.ttl = ttl;
    }

    /**
     * Shorthand for an entry that is not persistent and has a ttl of 0.
     */
    public TimedEntry(String key, String value, long timestamp) {
        this(key, value, timestamp, false, 0);
    }
}

/*
 * Record keyed by a fixed string, with three long fields and an int counter, all zero until set.
 */
package unnamed;

public final class CacheEntry {

    public final String key;
    public long createdAt;
    public long lastAccess;
    public long expiresAt;
    public int hitCount;

    public CacheEntry(final String k) {
        this.key = k;
    }

}

/*
 * Shared NO_CACHE and AUTO_CACHE constants, built once in the static initializer with their
 * matching cache modes.
 */
package unnamed;

public final class CacheConfig {
    public static final CacheConfig AUTO_CACHE;
    public static final CacheConfig NO_CACHE;
    /**
     * Mutable and public, so a write on a shared constant is seen by every user of it.
     */
    public CacheMode cacheMode;

    static {
        CacheMode noneMode = CacheMode.CACHE_NONE;
        CacheConfig noCache = new CacheConfig();
        noCache.cacheMode = noneMode;
        NO_CACHE = noCache;
        CacheMode autoMode = CacheMode.CACHE_AUTO;
        CacheConfig autoCache = new CacheConfig();
        autoCache.cacheMode = autoMode;
        AUTO_CACHE = autoCache;
    }
}

/*
 * Looks up a cached file for a key. The first call computes a shared lazy value, which is cast to
 * AssetPackStatusTracker, and each lookup resolves the key's file name inside that tracker's
 * current cache directory.
 */
package unnamed;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class CachedFileLocator {
    public static final LinkedHashSet sessionKeys = new LinkedHashSet();
    public static final LinkedHashMap cacheMap = new LinkedHashMap();
    public static final Lazy cacheDirLazy;

    static {
        IndexedSupplier initializer = new IndexedSupplier(17);
        cacheDirLazy = LazyKt.lazy(initializer);
    }

    /**
     * Returns null if the lazy value is null, if the cache has no location, or if the resolved
     * path is not a regular file, such as a missing file or a directory.
     */
    public static File findCachedFile(CacheKey key) {
        AssetPackStatusTracker assetPackStatusTracker = (AssetPackStatusTracker) cacheDirLazy.getValue();
        if (assetPackStatusTracker != null) {
            String fileName = key.getFileName();
            CacheLocation location = assetPackStatusTracker.cache.getLocation();
            if (location != null) {
                File file = new File(location.directory, fileName);
                if (file.isFile()) {
                    return file;
                }
            }
        }
        return null;
    }
}

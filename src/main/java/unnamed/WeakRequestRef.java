/*
 * Weakly tracks a cached resource under its key and registers with a reference queue so cleared
 * entries can be found. The key and the cacheable flag outlive the referent, and the resource
 * holder starts out null.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakRequestRef extends WeakReference
{
    public final CacheKey key;
    public ResourceHolder resource;
    public final boolean isCached;
    
    public WeakRequestRef(final CacheKey key, final CachedResource cachedResource, final ReferenceQueue referenceQueue) {
        super(cachedResource, referenceQueue);
        this.resource = null;
        Objects2.checkNotNull(key, "Argument must not be null");
        this.key = key;
        this.isCached = cachedResource.cacheable;
    }
}

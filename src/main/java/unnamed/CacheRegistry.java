/*
 * Exposes one static HashMap, shared process-wide by all instances, through getEntries.
 */
package unnamed;

import java.util.HashMap;

public final class CacheRegistry implements CacheProvider {
    public static final HashMap registry = new HashMap();

    @Override
    public final HashMap getEntries() {
        registry.size();
        return registry;
    }
}

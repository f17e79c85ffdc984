package unnamed;

import java.util.LinkedHashMap;

// The shared map that callers read (and never fill) before a request; written from its callers.
public final class EmptyCache {
    public static final LinkedHashMap ENTRIES = new LinkedHashMap();
}

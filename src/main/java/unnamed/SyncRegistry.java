package unnamed;

import java.util.LinkedHashMap;

/** Registry of the sync steps that the call-log and moment chains (CallLogRxFunction, MomentPublishMapper) look up. */
public final class SyncRegistry {
    public static final LinkedHashMap entries = new LinkedHashMap();

    private SyncRegistry() {
    }
}

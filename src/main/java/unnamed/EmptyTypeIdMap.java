package unnamed;

import java.util.HashMap;

/**
 * The app module's data-binding layout keys (normally generated). The app module owns no layouts of
 * its own, so the map is empty and every lookup falls through to the module mappers.
 */
public final class EmptyTypeIdMap {
    public static final HashMap<String, Integer> typeIds = new HashMap<>(0);

    private EmptyTypeIdMap() {
    }
}

package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's feature switches: the screens that follow their changes register in listeners.
 */
public final class FeatureFlags {

    public static final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    private FeatureFlags() {
    }
}

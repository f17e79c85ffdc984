package unnamed;

import com.zenrimex.cyvabex.utils.JTGMSAvailability;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's feature switches: the screens that follow their changes register in listeners.
 */
public final class FeatureFlags {

    public static final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    private FeatureFlags() {
    }

    /**
     * Push comes through Firebase Cloud Messaging, which needs Google Play services.
     */
    public static boolean isPushEnabled() {
        return JTGMSAvailability.Companion.isAvailable();
    }
}

package unnamed;

import android.content.pm.PackageManager;

import com.zenrimex.cyvabex.JTApp;

/**
 * Whether this device can share its live location (the live-location entrances and guide pages
 * show only then): it must have location hardware.
 */
public final class LocationFeatureSupport {

    private LocationFeatureSupport() {
    }

    public static boolean isSupported() {
        return isAvailable();
    }

    public static boolean isEnabled() {
        return isSupported();
    }

    public static boolean isAvailable() {
        return JTApp.sContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
    }
}

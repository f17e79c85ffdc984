package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

/** Night mode values of the appearance settings ("dayNight" in MMKV). */
public final class NightModeUtils {

    private NightModeUtils() {
    }

    /** The mode used while the user has picked neither On nor Off: follow the system. */
    public static int getSystemDefaultMode() {
        return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
    }
}

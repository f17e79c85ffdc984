package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;

/**
 * The call traffic modes as the settings store them (JTProfileManager keeps each as a string; none
 * stored gives the network type's default), and whether AV1 was last the preferred video codec.
 */
public final class TrafficModePrefs {

    private static volatile boolean av1Enabled;

    private TrafficModePrefs() {
    }

    public static int getWifiTrafficMode(Context context) {
        return toMode(JTProfileManager.getInstance().getWifiTrafficMode(), context, true);
    }

    public static int getCellularTrafficMode(Context context) {
        return toMode(JTProfileManager.getInstance().getCellularTrafficMode(), context, false);
    }

    public static void setAv1Enabled(boolean enabled) {
        av1Enabled = enabled;
    }

    private static int toMode(String stored, Context context, boolean wifi) {
        if (TextUtils.isEmpty(stored)) {
            return TrafficModeNavFragment.Companion.getDefaultTrafficMode(context, wifi);
        }
        return Integer.parseInt(stored);
    }
}

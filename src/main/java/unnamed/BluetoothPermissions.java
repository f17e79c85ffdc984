/*
 * Reports whether the app holds the Bluetooth runtime permissions it needs, checking
 * BLUETOOTH_CONNECT on API 31 and above, then a scan-related permission only while FeatureFlags2
 * is enabled.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public abstract class BluetoothPermissions {
    public static boolean hasBluetoothPermissions(Context context) {
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.S)) {
            // A missing connect permission fails at once; when FeatureFlags2 is disabled, passing
            // this check alone gives true.
            if (!RuntimePermissions.hasPermissionsLogged(context, "android.permission.BLUETOOTH_CONNECT")) {
                return false;
            }
        }
        // Scanning needs fine location before API 31 and BLUETOOTH_SCAN from API 31 on
        return FeatureFlags2.isEnabled() ? !SdkUtils.isSdkAtLeast(Build.VERSION_CODES.S) ? RuntimePermissions.hasPermissionsLogged(context, "android.permission.ACCESS_FINE_LOCATION") : RuntimePermissions.hasPermissionsLogged(context, "android.permission.BLUETOOTH_SCAN") : true;
    }
}

/*
 * Reports whether device location is on. On API 28 and above it asks LocationManager directly. On
 * older versions it reads Settings.Secure.LOCATION_MODE, and if that setting is missing it treats
 * location as on when either the network or the GPS provider is enabled.
 */
package unnamed;

import android.content.ContentResolver;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public final class LocationModeChecker {

    public final ContentResolver resolver;
    public final LocationManager locationManager;

    public LocationModeChecker(ContentResolver cr, LocationManager lm) {
        resolver = cr;
        locationManager = lm;
    }

    public final boolean isLocationOn() {
        int api = Build.VERSION.SDK_INT;
        LocationManager lm = locationManager;

        if (api >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        } else {
            try {
                int locationMode = Settings.Secure.getInt(resolver, Settings.Secure.LOCATION_MODE);
                // Any mode other than off counts as on, including battery-saving or device-only
                // modes.
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                Log.w("LocationModeChecker", "Could not use LOCATION_MODE check. Falling back to a legacy/heuristic function.", e);
                return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        }
    }

}

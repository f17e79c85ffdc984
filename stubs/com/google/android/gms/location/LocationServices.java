// Stand-in for the entry point of play-services-location (served, 21.0.1): its clients need Google Play
// services, which this machine lacks (every request fails at once). This class takes the served one's
// place (same name) and hands out clients over the platform's LocationManager instead, so a fix comes from
// the platform's providers, which a test sets (Robolectric's ShadowLocationManager). The library's other
// classes (LocationRequest, LocationResult, LocationCallback, the settings values, ...) stay the served ones.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new PlatformLocationClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new PlatformSettingsClient(context);
    }
}

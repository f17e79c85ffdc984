// Part of the play-services-location stand-in (see LocationServices): the settings check over the
// platform's LocationManager. With location on, the check passes with the providers' states; with it
// off, it fails as settings that cannot be changed from here (SETTINGS_CHANGE_UNAVAILABLE: no Play
// services dialog to turn it on).
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

final class PlatformSettingsClient implements SettingsClient {
    private final LocationManager manager;

    PlatformSettingsClient(Context context) {
        this.manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!manager.isLocationEnabled() || !(gps || network)) {
            return Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
        }
        boolean gpsPresent = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        boolean networkPresent = manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
        LocationSettingsStates states = new LocationSettingsStates(gps, network, false, gpsPresent, networkPresent, false);
        return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, states)));
    }

    @Override
    public ApiKey<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> getApiKey() {
        return null;
    }
}

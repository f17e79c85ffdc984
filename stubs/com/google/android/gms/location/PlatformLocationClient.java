// Part of the play-services-location stand-in (see LocationServices): the fused client over the platform's
// LocationManager. A high-accuracy request uses the GPS provider, others the network provider, falling back
// to any enabled provider; a provider that is off or missing gives no fix, as a device with location off.
// What the app does not call answers "API unavailable", as without Play services.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Serves the fused client from the platform's LocationManager. Only getCurrentLocation by priority
 * and the LocationCallback forms of requestLocationUpdates and removeLocationUpdates do work;
 * every other location call fails with API_NOT_CONNECTED, where the Play services client serves
 * them all.
 */
@SuppressLint("MissingPermission")
final class PlatformLocationClient implements FusedLocationProviderClient {
    private final Map<LocationCallback, android.location.LocationListener> listeners = new HashMap<>();

    private final Context context;
    private final LocationManager manager;

    PlatformLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    private String provider(int priority) {
        String wanted = priority == Priority.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (manager.isProviderEnabled(wanted)) {
            return wanted;
        }
        List<String> enabled = manager.getProviders(true);
        enabled.remove(LocationManager.PASSIVE_PROVIDER);
        return enabled.isEmpty() ? null : enabled.get(0);
    }

    @Override
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        String provider = provider(priority);
        if (provider == null) {
            return Tasks.forResult(null);
        }
        TaskCompletionSource<Location> result = new TaskCompletionSource<>();
        CancellationSignal signal = new CancellationSignal();
        if (token != null) {
            token.onCanceledRequested(signal::cancel);
        }
        manager.getCurrentLocation(provider, signal, ContextCompat.getMainExecutor(context), result::trySetResult);
        return result.getTask();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        String provider = provider(request.getPriority());
        if (provider == null) {
            // With no provider enabled nothing is registered, so no update comes even after a
            // provider is turned on; the Play services client keeps the request.
            return Tasks.forResult(null);
        }
        android.location.LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        synchronized (listeners) {
            android.location.LocationListener old = listeners.put(callback, listener);
            if (old != null) {
                manager.removeUpdates(old);
            }
        }
        manager.requestLocationUpdates(provider, request.getIntervalMillis(), request.getMinUpdateDistanceMeters(), listener,
                looper != null ? looper : Looper.getMainLooper());
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    private static <T> Task<T> unavailable() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }

    @Override
    public ApiKey<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> getApiKey() {
        // Gives null, where the Play services client returns its API key.
        return null;
    }

    @Override
    public Task<Void> flushLocations() {
        return unavailable();
    }

    @Override
    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        return unavailable();
    }

    @Override
    public Task<Location> getLastLocation() {
        // Fails instead of giving the last known fix, as the Play services client would.
        return unavailable();
    }

    @Override
    public Task<Location> getLastLocation(LastLocationRequest request) {
        return unavailable();
    }

    @Override
    public Task<LocationAvailability> getLocationAvailability() {
        return unavailable();
    }

    @Override
    public Task<Void> removeLocationUpdates(PendingIntent intent) {
        return unavailable();
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationListener listener) {
        return unavailable();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) {
        return unavailable();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
        return unavailable();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationCallback callback) {
        return unavailable();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationListener listener) {
        return unavailable();
    }

    @Override
    public Task<Void> setMockLocation(Location location) {
        return unavailable();
    }

    @Override
    public Task<Void> setMockMode(boolean mockMode) {
        return unavailable();
    }
}

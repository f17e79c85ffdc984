package org.cyvabex.kotlin.stdlib.location.locationupdates

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

/**
 * Fused location updates for a request. request() starts them; with a lifecycle owner they run
 * only while the owner is resumed and end for good when it is destroyed. dispose() ends them.
 */
class LocationUpdates(
    context: Context,
    private val locationRequest: LocationRequest,
    private val lifecycleOwner: LifecycleOwner? = null,
    private val onLocationResult: (LocationResult) -> Unit
) {
    private val client = LocationServices.getFusedLocationProviderClient(context.applicationContext)
    private var requested = false
    private var updating = false
    private var disposed = false

    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            onLocationResult.invoke(result)
        }
    }

    private val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> start()
            Lifecycle.Event.ON_PAUSE -> stop()
            Lifecycle.Event.ON_DESTROY -> dispose()
            else -> {}
        }
    }

    fun request() {
        if (requested || disposed) return
        requested = true
        if (lifecycleOwner == null) {
            start()
        } else {
            // The observer receives the events up to the owner's current state at once.
            lifecycleOwner.lifecycle.addObserver(observer)
        }
    }

    fun dispose() {
        if (disposed) return
        disposed = true
        lifecycleOwner?.lifecycle?.removeObserver(observer)
        stop()
    }

    @SuppressLint("MissingPermission")
    private fun start() {
        if (updating || disposed) return
        updating = true
        client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
    }

    private fun stop() {
        if (!updating) return
        updating = false
        client.removeLocationUpdates(callback)
    }
}

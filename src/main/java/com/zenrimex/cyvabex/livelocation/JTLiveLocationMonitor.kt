/*
 * Turns device location fixes into a stored and broadcast JTLiveLocation, then uploads the
 * coordinates one request at a time. startLocationUpdates creates a supervisor job and a conflated
 * channel, and a coroutine drains that channel into onLocationUpdate while location callbacks send
 * into it. Activity transitions switch between the foreground service, on STARTED values, and
 * in-process updates, through pause and resume. stopLocationUpdates cancels the job, disposes the
 * updates and closes the channel. Uploads are serialized by locationUpdating under the object's
 * lock, and requests that arrive in the meantime trigger one follow-up upload.
 */
package com.zenrimex.cyvabex.livelocation

import android.annotation.SuppressLint
import android.location.Location
import android.os.SystemClock

import androidx.lifecycle.LifecycleOwner

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocation
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.rx.JTRxBus
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.utils.LogUtils

import io.reactivex.Observable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import org.cyvabex.kotlin.stdlib.location.locationupdates.LocationUpdates
import org.cyvabex.kotlin.stdlib.location.useractivityrecog.UserActivityTransitionManager

@SuppressLint("MissingPermission")
object JTLiveLocationMonitor : CoroutineScope {

    private const val TAG = "JTLiveLocationMonitor"

    private val dispatcher = Dispatchers.Default

    private var job: CompletableJob? = null
    private var locationChannel: Channel<Location>? = null
    private var userActivityManager: UserActivityTransitionManager? = null
    private var locationUpdates: LocationUpdates? = null

    /**
     * The getter throws when job is null, so launch works only between startLocationUpdates and
     * stopLocationUpdates.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job!!

    // Last known location, restored from storage only when location permission is granted.
    var liveLocation: JTLiveLocation? =
        if (JTLiveLocationUtil.isLocationGranted(JTApp.sContext)) {
            MMKVUtils.getString("key_last_live_location")?.let { JSONHelper.fromJson(it, JTLiveLocation::class.java) }
        } else {
            null
        }
        private set

    // Elapsed-realtime of the newest location that arrived while an upload was running.
    private var pTimestamp = -1L

    private var locationUpdating = false

    fun pauseLocationUpdates() {
        locationUpdates?.let {
            LogUtils.d(TAG, "pauseLocationUpdates")
            it.dispose()
        }
        locationUpdates = null
    }

    fun resumeLocationUpdates() {
        // Requests updates only after a start and when none are active; unlike the start path, it
        // passes no lifecycle owner.
        if (job != null && locationUpdates == null) {
            LogUtils.d(TAG, "resumeLocationUpdates")
            locationUpdates = LocationUpdates(JTApp.sContext, JTLiveLocationUtil.getLocationRequest()) {
                // Only the newest fix of each batch is forwarded.
                val location = it.locations.last()
                // The callback cannot suspend, so sending happens in a coroutine; the conflated
                // channel lets a newer fix replace one not yet consumed.
                launch {
                    locationChannel?.send(location)
                }
            }.apply {
                request()
            }
        }
    }

    fun startLocationUpdates(lifecycleOwner: LifecycleOwner) {
        // Further calls while a job exists do nothing.
        if (job == null) {
            LogUtils.d(TAG, "startLocationUpdates")
            job = SupervisorJob()

            // Conflated channel: only the latest location is processed.
            locationChannel = Channel<Location>(Channel.CONFLATED).apply {
                launch {
                    // Fixes are handled one at a time, and the loop ends when the channel is
                    // closed or the job is cancelled.
                    for (location in this@apply) {
                        onLocationUpdate(location)
                    }
                }
            }

            // While the user is active, the service handles location, so no in-process updates are
            // requested here.
            if (userActivated) {
                LogUtils.d(TAG, "pauseLocationUpdates")
            } else {
                locationUpdates = LocationUpdates(JTApp.sContext, JTLiveLocationUtil.getLocationRequest(), lifecycleOwner) {
                    val location = it.locations.last()
                    launch {
                        locationChannel?.send(location)
                    }
                }.apply {
                    request()
                }
            }
        }
    }

    fun stopLocationUpdates() {
        job?.run {
            LogUtils.d(TAG, "stopLocationUpdates")
            cancel()
        }
        job = null

        locationUpdates?.dispose()
        locationUpdates = null

        // Reset so that a stale value from the previous session cannot trigger a retry upload.
        pTimestamp = -1
        locationChannel?.close()
        locationChannel = null
    }

    fun registerUserActivity() {
        if (userActivityManager == null) {
            LogUtils.d(TAG, "registerUserActivity")
            UserActivityTransitionManager(JTApp.sContext).also { userActivityManager = it }.registerActivityTransitions {
                LogUtils.d(TAG, "UserActivity.onReceive:$it")
                if (it.isNotEmpty()) {
                    // Values ending in STARTED mark the user active and start the service, passing
                    // true when the value begins with IN_VEHICLE or ON_BICYCLE; any other
                    // non-empty value reverses this.
                    if (it.endsWith("STARTED")) {
                        userActivated = true
                        pauseLocationUpdates()
                        JTLiveLocationService.startService(true, it.startsWith("IN_VEHICLE") || it.startsWith("ON_BICYCLE"))
                    } else {
                        userActivated = false
                        JTLiveLocationService.stopService()
                        // This has no effect unless startLocationUpdates has created a job.
                        resumeLocationUpdates()
                    }
                }
            }
        }
    }

    fun unregisterUserActivity() {
        userActivityManager?.let {
            LogUtils.d(TAG, "unregisterUserActivity")
            it.deregisterActivityTransitions()
            JTLiveLocationService.stopService()
        }
        userActivityManager = null
        // Cleared so the next startLocationUpdates requests updates itself.
        userActivated = false
    }

    private var userActivated = false

    fun isUserActivated(): Boolean = userActivated

    fun onLocationUpdate(location: Location) {
        val address = JTLiveLocationUtil.getAddress(location)
        // The stored time comes from ApiTimestamp, not from the fix's own time.
        val newLocation = JTLiveLocation(location.latitude, location.longitude, ApiTimestamp.getCurrentTimeMillis()).apply {
            addressShort = address?.locality
            addressLong = address?.getAddressLine(0)
            updateTimeValue = JTLiveLocationUtil.getTimestampValue(updateTime)
        }

        // The location is saved and announced before the upload, so readers see it even if the
        // upload fails.
        MMKVUtils.setString("key_last_live_location", JSONHelper.toJson(newLocation))
        liveLocation = newLocation
        JTRxBus.post(JTLiveLocationUpdate())
        // The elapsed-realtime value marks this request for the retry comparison in uploadLatLng.
        uploadLatLng(SystemClock.elapsedRealtime(), newLocation)
    }

    fun uploadLatLng(elapsedRealtime: Long, liveLocation: JTLiveLocation) {
        // An upload is running: remember the request and retry with the latest location when it finishes.
        synchronized(this) {
            // Example: an upload starts at 1000, and calls at 1500 and 1800 leave pTimestamp at
            // 1800. When the first upload finishes, 1800 > 1000 triggers a single upload of the
            // current liveLocation. That upload ends with 1800 not greater than 1800, so the chain
            // stops.
            if (locationUpdating) {
                pTimestamp = elapsedRealtime
                return
            }
            locationUpdating = true
        }
        JTLiveLocationTracker.liveLocationUpdate()
        ApiClientHelper.INSTANCE.liveLocationUpdate(liveLocation.latitude, liveLocation.longitude)
            .onErrorResumeNext(Observable.empty())
            .subscribeOn(RxSchedulers.ioThread())
            .doFinally {
                val latest = synchronized(this@JTLiveLocationMonitor) {
                    locationUpdating = false
                    pTimestamp
                }
                if (latest > elapsedRealtime) {
                    // The retry sends the current liveLocation, not the location passed in
                    // originally.
                    this@JTLiveLocationMonitor.liveLocation?.let {
                        uploadLatLng(latest, it)
                    }
                }
            }
            .subscribe()
    }
}

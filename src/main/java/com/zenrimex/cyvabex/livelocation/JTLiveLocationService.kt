/*
 * Reports the device location to JTLiveLocationMonitor from a foreground service, either
 * continuously or once. Callers use startService and stopService in the companion object. Both
 * post to JTNotificationHandler.handler, and startService also builds an ongoing location-sharing
 * notification and passes two boolean extras. Once that notification is shown, onNotificationShown
 * either subscribes to LocationUpdates, which feed a conflated channel drained into the monitor,
 * or fetches a single location. The service is its own LifecycleOwner, so its lifecycleScope
 * coroutines are cancelled when onDestroy moves the registry to DESTROYED.
 */
package com.zenrimex.cyvabex.livelocation

import android.app.Notification
import android.content.Intent
import android.location.Location
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.base.JTBaseForegroundService
import com.zenrimex.cyvabex.notification.JTBaseNotificationManager
import com.zenrimex.cyvabex.notification.JTNotificationHandler
import com.cyvabex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.cyvabex.kotlin.stdlib.location.currentlocation.CurrentLocationUtil
import org.cyvabex.kotlin.stdlib.location.locationupdates.LocationUpdates

/**
 * The lifecycle registry is driven by hand in onCreate and onDestroy rather than by the framework.
 */
class JTLiveLocationService : JTBaseForegroundService(), LifecycleOwner {

    private var locationUpdates: LocationUpdates? = null
    /**
     * With a conflated channel only the newest location waits; if the monitor falls behind, older
     * fixes are replaced instead of queued.
     */
    private var locationChannel: Channel<Location>? = null

    private val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    companion object {
        fun startService(
            locationUpdates: Boolean = true,
            drivingActivated: Boolean = false
        ) {
            // Posting to one handler runs start and stop requests in the order they were made.
            JTNotificationHandler.handler.post {
                val title =
                    JTApp.sContext.getString(R.string.Live_location_notification_title)
                val text =
                    JTApp.sContext.getString(R.string.Live_location_notification_content)
                val notification = JTBaseNotificationManager.createNotificationBuilder(
                    JTApp.sContext,
                    1,
                    title,
                    text, System.currentTimeMillis(), false
                )
                    .setTicker(text)
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setCategory(Notification.CATEGORY_LOCATION_SHARING)
                    .build()
                JTBaseForegroundService.startForegroundService(
                    JTApp.sContext, JTLiveLocationService::class.java,
                    Intent()
                        .putExtra("location_updates", locationUpdates)
                        .putExtra("driving_activated", drivingActivated),
                    notification
                )
            }
        }

        fun stopService() {
            JTNotificationHandler.handler.post {
                JTBaseForegroundService.stopService(JTApp.sContext, JTLiveLocationService::class.java)
            }
        }
    }

    override val tag: String = "JTLiveLocationService"

    override val notificationId: Int = 190744

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onCreate() {
        super.onCreate()
        // These three events must be sent in this order to reach RESUMED, and they let
        // lifecycleScope coroutines start at once.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onNotificationShown(intent: Intent) {
        val locationUpdates = intent.getBooleanExtra("location_updates", true)
        if (locationUpdates) {
            // A repeat call while a subscription exists does nothing, so the driving_activated
            // flag from the later intent is ignored.
            if (this.locationUpdates == null) {
                // location updates
                locationChannel = Channel(Channel.CONFLATED)
                // This loop ends when onDestroy closes the channel or the scope is cancelled.
                lifecycleScope.launch(Dispatchers.Default) {
                    for (location in locationChannel!!) {
                        JTLiveLocationMonitor.onLocationUpdate(location)
                    }
                }
                this.locationUpdates = LocationUpdates(
                    this,
                    JTLiveLocationUtil.getLocationRequest(
                        intent.getBooleanExtra(
                            "driving_activated",
                            false
                        )
                    ),
                    this
                ) { locationResult ->
                    lifecycleScope.launch(Dispatchers.Default) {
                        // Only the newest location of each batch is forwarded: a result with three
                        // locations sends the third.
                        locationChannel?.send(locationResult.locations.last())
                    }
                }
                this.locationUpdates?.request()
            }
        } else {
            // only one location update
            lifecycleScope.launch(Dispatchers.Default) {
                CurrentLocationUtil.getCurrentLocation(this@JTLiveLocationService)?.let { location ->
                    JTLiveLocationMonitor.onLocationUpdate(location)
                }
                // This check runs even when getCurrentLocation returns null, so a failed lookup
                // still stops the service unless the user is activated.
                if (!JTLiveLocationMonitor.isUserActivated()) {
                    stopService()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the channel ends the consumer loop, and the DESTROYED event below then cancels
        // the remaining lifecycleScope coroutines.
        locationUpdates?.dispose()
        locationChannel?.close()
        // These events undo onCreate's sequence in reverse order.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}

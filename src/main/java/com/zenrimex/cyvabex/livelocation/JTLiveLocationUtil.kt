/*
 * Stateless helpers for live location: reverse geocoding a Location to an Address, turning a past
 * timestamp into a bucketed age or a localized "time ago" string, formatting the distance between
 * two points, and checking location permissions. The permission checks build on each other, and
 * isLocationGrantedCompact picks the strict or the basic check by channel. getLocationRequest
 * builds the high-accuracy request for updates, and animateMarker slides a marker to a new LatLng.
 * getTimestampValue and getTimeString use the same thresholds, so a change to one must be made in
 * both to keep them in step.
 */
package com.zenrimex.cyvabex.livelocation

import android.Manifest
import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.util.Property
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.assertInThread
import com.zenrimex.cyvabex.config.JTConfigManager
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.imlocation.JTIMLocationUtils
import com.zenrimex.cyvabex.location.JTLiveLocationMarker
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.SdkUtils
import com.cyvabex.R
import com.cyvabex.ui.LanguageUtil
import org.cyvabex.kotlin.stdlib.maps.LatLngInterpolator
import java.io.IOException

internal abstract class JTLiveLocationUtil {

    companion object {
        /**
         * Asks Geocoder, in the app locale, for up to three addresses and returns only the first.
         * It returns null when the list is null or empty or the lookup throws IOException.
         * getFromLocation can block on I/O, so callers must satisfy the assertInThread check.
         */
        fun getAddress(location: Location): Address? {
            assertInThread("getAddress must be in thread")

            val geocoder = Geocoder(JTApp.sContext, LanguageUtil.getAppLocale())
            try {
                val addressList = geocoder.getFromLocation(location.latitude, location.longitude, 3)
                if (addressList != null && addressList.isNotEmpty()) {
                    return addressList[0]
                }
            } catch (ignored: IOException) {
            }
            return null
        }

        /**
         * Floors the time since timestamp, measured against ApiTimestamp.currentTimeMillis, to
         * whole minutes, hours, days, 30-day months or 365-day years; a gap under a minute gives
         * 0. For example, 7,500,000 ms is under a day, and 7,500,000 / 3,600,000 = 2, so the
         * result is 7,200,000. A future timestamp gives a negative gap, which takes the first
         * branch and returns 0.
         */
        fun getTimestampValue(timestamp: Long): Long {
            val gap = ApiTimestamp.currentTimeMillis - timestamp
            return when {
                gap < 60000 -> 0
                gap < 3600000 -> gap / 60000 * 60000
                gap < 86400000 -> gap / 3600000 * 3600000
                gap < 2592000000 -> gap / 86400000 * 86400000
                gap < 31536000000 -> gap / 2592000000 * 2592000000
                else -> gap / 31536000000 * 31536000000
            }
        }

        /**
         * Uses the same thresholds as getTimestampValue but passes the count of whole units to a
         * localized string. For example, 200,000 ms is under an hour, so the minute string gets
         * 200,000 / 60,000 = 3. A negative gap shows the "now" string.
         */
        fun getTimeString(context: Context, timestamp: Long): String {
            val gap = ApiTimestamp.currentTimeMillis - timestamp
            return when {
                gap < 60000 -> context.getString(R.string.Live_location_timestamp_now)
                gap < 3600000 -> context.getString(R.string.Live_location_timestamp_minute, gap / 60000)
                gap < 86400000 -> context.getString(R.string.Live_location_timestamp_hour, gap / 3600000)
                gap < 2592000000 -> context.getString(R.string.Live_location_timestamp_day, gap / 86400000)
                gap < 31536000000 -> context.getString(R.string.Live_location_timestamp_month, gap / 2592000000)
                else -> context.getString(R.string.Live_location_timestamp_year, gap / 31536000000)
            }
        }

        fun getDistanceString(context: Context, start: Location, dest: Location): String {
            // distanceTo returns meters, and truncating meters / 100 keeps whole hundreds. For
            // example, 1,234 m gives 12, then 12 / 10 = "1.2"; anything under 100 m gives "0".
            val mi = (start.distanceTo(dest) / 100).toInt()
            // String.format uses the default locale, so the decimal separator follows the device
            // setting.
            val s = if (mi == 0) "0" else String.format("%.1f", mi / 10f)
            return context.getString(R.string.Live_location_distance, s)
        }

        /**
         * Builds a provider-less Location that holds only the two coordinates. The cast selects
         * the String constructor over the Location copy constructor, since a bare null would be
         * ambiguous.
         */
        fun newLocation(latitude: Double, longitude: Double): Location = Location(null as String?).apply {
            this.latitude = latitude
            this.longitude = longitude
        }

        /**
         * Passes both foreground location permissions, fine and coarse, to
         * JTPermissions.checkSelfPermission.
         */
        fun isLocationGranted(context: Context): Boolean = JTPermissions.checkSelfPermission(context, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)

        /**
         * GPS must be on first; if it is off, the && short-circuits and no permission is checked.
         * Where SdkUtils.hasQ() holds, background location and activity recognition are checked
         * too.
         */
        fun isAllLocationGranted(context: Context): Boolean =
                JTIMLocationUtils.isGpsOpened(context) && if (SdkUtils.hasQ()) {
                    JTPermissions.checkSelfPermission(context, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION, ACTIVITY_RECOGNITION)
                } else {
                    JTPermissions.checkSelfPermission(context, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
                }

        /**
         * The kids channel needs the stricter isAllLocationGranted, while other channels need only
         * the foreground pair.
         */
        fun isLocationGrantedCompact(context: Context): Boolean {
            return if (ChannelHelper.isKids()) {
                isAllLocationGranted(context)
            } else {
                isLocationGranted(context)
            }
        }

        /**
         * Returns true with no check when hasQ() is false; otherwise the result depends on
         * activity recognition alone.
         */
        fun isUserActivityGranted(context: Context): Boolean =
                !SdkUtils.hasQ() || JTPermissions.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)

        /**
         * A 0 ms interval leaves updates gated only by the minimum distance. That is 10 m by
         * default, or the configured driving distance when driving is true.
         */
        fun getLocationRequest(driving: Boolean = false): LocationRequest = LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 0)
                .setMinUpdateDistanceMeters(if (driving) JTConfigManager.getDrivingUpdateDistance() else 10f)
                .build()

        fun animateMarker(marker: JTLiveLocationMarker, finalPosition: LatLng, duration: Long, onAnimationEnd: (() -> Unit)) {
            val latLngEvaluator = TypeEvaluator<LatLng> { fraction, startValue, endValue ->
                LatLngInterpolator.Linear().interpolate(fraction, startValue, endValue)
            }

            // Property.of finds "position" on JTLiveLocationMarker by reflection. With only one
            // target value given, the animator takes its start value from the marker's current
            // position.
            val animator = ObjectAnimator.ofObject(marker, Property.of(JTLiveLocationMarker::class.java, LatLng::class.java, "position"), latLngEvaluator, finalPosition)

            animator.apply {
                this.duration = duration
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // AnimatorListenerAdapter reports end after cancel as well, so the
                        // callback also runs when the animation is cancelled.
                        onAnimationEnd.invoke()
                    }
                })
                start()
            }
        }
    }
}

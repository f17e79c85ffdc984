/*
 * Reports whether the device's GPS location provider is currently switched on.
 */
package com.zenrimex.cyvabex.imlocation

import android.content.Context
import android.location.LocationManager
import androidx.core.content.ContextCompat

object JTIMLocationUtils {
    fun isGpsOpened(context: Context): Boolean {
        // "gps" matches LocationManager.GPS_PROVIDER; if there is no LocationManager service, the
        // result is false rather than null.
        return ContextCompat.getSystemService(context, LocationManager::class.java)?.isProviderEnabled("gps") ?: false
    }
}

/*
 * Wraps the fused provider's one-shot high-accuracy request in a suspending call. The coroutine
 * resumes with the fix when the task succeeds, and with null when the task fails or gives no fix.
 */
package org.cyvabex.kotlin.stdlib.location.currentlocation

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * One current location fix from the fused provider; null when none can be had.
 */
object CurrentLocationUtil {

    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(context: Context): Location? = suspendCancellableCoroutine { cont ->
        try {
            // The application context keeps the client from holding on to a page.
            LocationServices.getFusedLocationProviderClient(context.applicationContext)
                .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                .addOnCompleteListener { task ->
                    cont.resume(if (task.isSuccessful) task.result else null)
                }
        } catch (e: SecurityException) {
            // Without location permission the call throws, and the caller gets null instead of a
            // crash.
            cont.resume(null)
        }
    }
}

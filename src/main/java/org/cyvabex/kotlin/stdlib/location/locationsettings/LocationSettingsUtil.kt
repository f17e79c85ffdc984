package org.cyvabex.kotlin.stdlib.location.locationsettings

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Checks that the device location settings satisfy a request, and starts the system dialog that
 * fixes them.
 */
object LocationSettingsUtil {

    /** Returns when the settings are satisfied; otherwise throws the check's ApiException. */
    suspend fun checkSettings(context: Context, request: LocationRequest, alwaysShow: Boolean): LocationSettingsResponse =
        suspendCancellableCoroutine { cont ->
            val settingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(request)
                .setAlwaysShow(alwaysShow)
                .build()
            LocationServices.getSettingsClient(context).checkLocationSettings(settingsRequest)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        cont.resume(task.result)
                    } else {
                        val e = task.exception
                        cont.resumeWithException(if (e is ApiException) e else ApiException(com.google.android.gms.common.api.Status.RESULT_INTERNAL_ERROR))
                    }
                }
        }

    /** Launches the resolution of a failed check; throws when the failure has none. */
    fun startResolutionForException(e: ApiException, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        val resolvable = e as ResolvableApiException
        launcher.launch(IntentSenderRequest.Builder(resolvable.resolution).build())
    }
}

/*
 * Checks the device location settings against a location request and reports the outcome to the
 * emitter as one "GPS" permission result, then completes it. The requested flag is always copied
 * from the previous result. If the settings can be fixed, the answer is deferred: a callback is
 * set on the fragment, and then either the resolution dialog or the system location settings
 * screen is launched. The callback emits once the fragment delivers the activity result.
 */
package com.zenrimex.cyvabex.location

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import pk.m_2
import ro.LocationSettingsHelper
import yg.AppLogger
import yg.PermissionHelper

/**
 * Coroutine function to check GPS status
 */
suspend fun gpsCheck(
    fragment: JTLiveLocationSupportFragment,
    emitter: m_2<PermissionHelper.Permission>,
    previous: PermissionHelper.Permission,
) {
    // Only ApiException is caught here; any other exception propagates to the caller and the
    // emitter gets no value.
    try {
        val context = fragment.requireContext()
        val locationRequest = LocationPermissions.createLocationRequest()
        LocationSettingsHelper.checkSettings(context, locationRequest, true)
        // Reaching this line means checkSettings returned without throwing, so the current
        // settings already satisfy the request.
        emitter.b(PermissionHelper.Permission("GPS", true, requested = previous.requested))
        emitter.onComplete()
    } catch (e: ApiException) {
        // SETTINGS_CHANGE_UNAVAILABLE means no dialog can fix the settings, so GPS is reported off
        // at once without prompting the user.
        if (e.statusCode == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
            AppLogger.log(fragment.className, "getRxPermission SETTINGS_CHANGE_UNAVAILABLE:$e")
            emitter.b(PermissionHelper.Permission("GPS", false, requested = previous.requested))
            emitter.onComplete()
        } else {
            try {
                // The callback is set before launching so that it is in place when the result
                // returns. GPS counts as on only if the resolution returns RESULT_OK, so
                // cancelling reports it as off.
                fragment.setPendingResultCallback { r ->
                    emitter.b(
                        PermissionHelper.Permission(
                            "GPS",
                            r.resultCode == Activity.RESULT_OK,
                            requested = previous.requested
                        )
                    )
                    emitter.onComplete()
                }
                LocationSettingsHelper.resolve(e, fragment.activityResultLauncher)
            } catch (_: Throwable) {
                // The resolution could not be shown, so open the system location settings instead
                fragment.setPendingResultCallback {
                    // The result code is not used here. Whether location is now enabled is read
                    // from the device after the user comes back.
                    emitter.b(
                        PermissionHelper.Permission(
                            "GPS",
                            LocationPermissions.isLocationEnabled(fragment.requireContext()),
                            requested = previous.requested
                        )
                    )
                    emitter.onComplete()
                }
                // This is the standard system action for the location settings screen, launched
                // through the fragment's plain intent launcher.
                fragment.activityResultLauncherForIntent.launch(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            }
        }
    }
}

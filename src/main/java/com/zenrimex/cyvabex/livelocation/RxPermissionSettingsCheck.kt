/*
 * Checks whether the device location settings satisfy the live location request and reports the
 * outcome to an Rx emitter as one "GPS" JTPermission followed by completion. A passing check emits
 * granted at once. An ApiException either ends with not granted when settings cannot be changed,
 * or hands off to a resolution screen, falling back to the system location settings screen. In
 * both hand-off cases the emission happens later, inside the fragment's activityResultCallback, so
 * that callback is assigned before anything is launched.
 */
package com.zenrimex.cyvabex.livelocation

import android.content.Intent
import android.provider.Settings

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.zenrimex.cyvabex.imlocation.JTIMLocationUtils
import com.zenrimex.cyvabex.utils.JTPermissions.JTPermission
import com.zenrimex.cyvabex.utils.LogUtils

import io.reactivex.ObservableEmitter

import org.cyvabex.kotlin.stdlib.location.locationsettings.LocationSettingsUtil

class RxPermissionSettingsCheck(
    private val fragment: JTLiveLocationSupportFragment,
    private val emitter: ObservableEmitter<JTPermission>,
    private val permission: JTPermission
) {
    /**
     * The try yields null on success and the ApiException otherwise, so the let block below runs
     * only on a settings failure; other exception types propagate out of invoke.
     */
    suspend operator fun invoke() = try {
        LocationSettingsUtil.checkSettings(fragment.requireContext(), JTLiveLocationUtil.getLocationRequest(), true)
        val locGranted = true
        val locGrantedBefore = permission.grantedBefore
        emitter.onNext(JTPermission("GPS", locGranted, grantedBefore = locGrantedBefore))
        emitter.onComplete()
        null
    } catch (ae: ApiException) {
        ae
    }?.let {
        // grantedBefore is carried over unchanged from the incoming permission in every branch,
        // only the granted flag differs.
        if (it.statusCode == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
            LogUtils.e(fragment.getClassName(), "getRxPermission SETTINGS_CHANGE_UNAVAILABLE:$it")
            val locGranted = false
            val locGrantedBefore = permission.grantedBefore
            emitter.onNext(JTPermission("GPS", locGranted, grantedBefore = locGrantedBefore))
            emitter.onComplete()
        } else {
            try {
                fragment.activityResultCallback = GpsSettingsResolutionCallback(emitter, permission)
                LocationSettingsUtil.startResolutionForException(it, fragment.activityResultLauncher)
            } catch (t: Throwable) {
                // Resolution could not be started, fall back to the system location settings screen
                fragment.activityResultCallback = {
                    val locGranted = JTIMLocationUtils.isGpsOpened(fragment.requireContext())
                    val locGrantedBefore = permission.grantedBefore
                    emitter.onNext(JTPermission("GPS", locGranted, grantedBefore = locGrantedBefore))
                    emitter.onComplete()
                }
                fragment.activityResultLauncherForIntent.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
    }
}

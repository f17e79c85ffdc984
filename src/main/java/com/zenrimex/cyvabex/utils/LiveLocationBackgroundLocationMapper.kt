/*
 * Follows a granted permission result with an ACCESS_BACKGROUND_LOCATION request when
 * SdkUtils.hasQ() is true, and replaces the incoming result with that request's result. If the
 * permanently-denied dialog was already shown and background location is not currently held, it
 * skips the request and emits a denied result instead. A denied incoming permission, or
 * SdkUtils.hasQ() being false, re-emits the input unchanged.
 */
package com.zenrimex.cyvabex.utils

import android.Manifest
import androidx.fragment.app.Fragment
import com.cyvabex.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class LiveLocationBackgroundLocationMapper(
        private val fragment: Fragment,
        private val canShowRequestPermissionRationale: Boolean,
        private val negativeButtonText: String?) : Function<JTPermissions.JTPermission, ObservableSource<*>> {

    override fun apply(permission: JTPermissions.JTPermission): ObservableSource<*> {
        return if (permission.granted) {
            if (SdkUtils.hasQ()) {
                // Once the permanently-denied dialog was shown, don't ask again; report background location as not granted
                if (permission.permanentlyDeniedDialogShowed && !JTPermissions.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    // Keeps the incoming permission's name but marks it not granted, so downstream
                    // sees the whole step as failed.
                    Observable.just(JTPermissions.JTPermission(permission.name, false))
                } else {
                    // Arguments are positional here: the fifth is the literal true, followed by
                    // this mapper's rationale flag and negative-button text.
                    JTPermissions.requestPermission(
                            fragment,
                            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                            fragment.getString(R.string.location).lowercase(),
                            fragment.getString(R.string.Permission_access_background_location_kids),
                            true,
                            canShowRequestPermissionRationale,
                            negativeButtonText)
                }
            } else {
                Observable.just(permission)
            }
        } else {
            // Nothing is asked when the earlier permission was refused.
            Observable.just(permission)
        }
    }
}

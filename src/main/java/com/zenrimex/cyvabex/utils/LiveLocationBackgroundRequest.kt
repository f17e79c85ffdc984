/*
 * Mirrors the activity request flow for ACCESS_BACKGROUND_LOCATION. A qualifying granted
 * permission triggers a background-location request, and LiveLocationBackgroundRetain then drops
 * that request's result. Downstream receives the incoming permission either way.
 */
package com.zenrimex.cyvabex.utils

import android.Manifest
import androidx.fragment.app.Fragment
import com.cyvabex.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class LiveLocationBackgroundRequest(
        private val fullPermissions: Boolean,
        private val fragment: Fragment) : Function<JTPermissions.JTPermission, ObservableSource<*>> {

    override fun apply(permission: JTPermissions.JTPermission): ObservableSource<*> {
        // Same gate as the activity request: granted, SdkUtils.hasQ() true, and grantedBefore
        // false unless fullPermissions is set.
        return if (permission.granted && SdkUtils.hasQ() && (!permission.grantedBefore || fullPermissions)) {
            return JTPermissions.requestPermission(
                    fragment,
                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                    fragment.getString(R.string.location).lowercase(),
                    fragment.getString(R.string.Permission_access_background_location),
                    true)
                    .flatMap(LiveLocationBackgroundRetain(permission))
        } else {
            Observable.just(permission)
        }
    }
}

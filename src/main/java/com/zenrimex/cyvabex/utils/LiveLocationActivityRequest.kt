/*
 * Optionally follows a granted permission with an activity-recognition request while keeping the
 * original result in the stream. LiveLocationActivityRetain discards the new request's outcome, so
 * downstream sees the incoming permission whether or not activity recognition was allowed.
 */
package com.zenrimex.cyvabex.utils

import android.Manifest
import androidx.fragment.app.Fragment
import com.cyvabex.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class LiveLocationActivityRequest(
        private val fullPermissions: Boolean,
        private val fragment: Fragment) : Function<JTPermissions.JTPermission, ObservableSource<*>> {

    override fun apply(permission: JTPermissions.JTPermission): ObservableSource<*> {
        // Asks only when granted and SdkUtils.hasQ() is true, and then only if grantedBefore is
        // false or fullPermissions forces the request anyway.
        return if (permission.granted && SdkUtils.hasQ() && (!permission.grantedBefore || fullPermissions)) {
            return JTPermissions.requestPermission(
                    fragment,
                    arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                    fragment.getString(R.string.permission_physical_activity),
                    fragment.getString(R.string.Permission_access_activity_recognition))
                    .flatMap(LiveLocationActivityRetain(permission))
        } else {
            Observable.just(permission)
        }
    }
}

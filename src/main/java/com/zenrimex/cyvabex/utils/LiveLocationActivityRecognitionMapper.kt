/*
 * Chains an activity-recognition request after an earlier permission result, for use in an RxJava
 * flatMap. When the incoming permission is granted and SdkUtils.hasQ() is true, it starts a
 * JTPermissions request for ACTIVITY_RECOGNITION. It passes along the rationale flag and
 * negative-button text given at construction. The stream then carries that request's result
 * instead of the incoming one.
 */
package com.zenrimex.cyvabex.utils

import android.Manifest
import androidx.fragment.app.Fragment
import com.cyvabex.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class LiveLocationActivityRecognitionMapper(
        private val fragment: Fragment,
        private val canShowRequestPermissionRationale: Boolean,
        private val negativeButtonText: String?) : Function<JTPermissions.JTPermission, ObservableSource<*>> {

    override fun apply(permission: JTPermissions.JTPermission): ObservableSource<*> {
        return if (permission.granted) {
            if (SdkUtils.hasQ()) {
                JTPermissions.requestPermission(
                        fragment,
                        arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                        fragment.getString(R.string.permission_physical_activity),
                        fragment.getString(R.string.Permission_access_activity_recognition),
                        canShowRequestPermissionRationale = canShowRequestPermissionRationale,
                        negativeButtonText = negativeButtonText)
            } else {
                Observable.just(permission)
            }
        } else {
            // A denied permission stops the chain here: no further request is made, and the denial
            // flows on unchanged.
            Observable.just(permission)
        }
    }
}

/*
 * Turns one rxpermissions Permission result into an observable of a single JTPermission. Each
 * branch also runs its own consumer through doOnNext. Branches are tried in order: partial media
 * access on Android 14, plain grant, rationale, and the caller's rationale flag. Only after those
 * does it show a never-ask-again dialog that can lead to system settings, then re-check the
 * permissions.
 */
package com.zenrimex.cyvabex.utils

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class PermissionResultMapper(
    private val permissions: Array<String>,
    private val activity: FragmentActivity,
    private val shouldShowRequestPermissionRationale: Boolean,
    private val permissionsString: String,
    private val content: String
) : Function<Permission, ObservableSource<*>> {

    override fun apply(permission: Permission): ObservableSource<*> {
        // On Android 14 the user may allow only selected photos: the requested permission then
        // shows as denied while READ_MEDIA_VISUAL_USER_SELECTED is held, and that case is reported
        // as granted for that single permission.
        val result = if (!permission.granted && SdkUtils.hasUpsideDownCake()
            && permissions.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            && JTPermissions.checkSelfPermissionImpl(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
            Observable.just(JTPermissions.JTPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, true))
                .doOnNext(mediaVisualSelectedConsumer)
        } else if (permission.granted) {
            // The name is the array text, for example "[android.permission.CAMERA]", not a single
            // permission.
            Observable.just(JTPermissions.JTPermission(permissions.contentToString(), true))
                .doOnNext(grantedConsumer)
        } else if (permission.shouldShowRequestPermissionRationale) {
            Observable.just(JTPermissions.JTPermission(permissions.contentToString(), false, true))
                .doOnNext(rationaleConsumer)
        } else {
            // When the constructor flag is true, a denial with no system rationale is reported as
            // denied right away, with no dialog.
            if (shouldShowRequestPermissionRationale) {
                Observable.just(JTPermissions.JTPermission(permissions.contentToString(), false, false))
                    .doOnNext(rationaleFlagConsumer)
            } else {
                JTPermissions.showDenyWithNeverAskAgainRationale(
                    activity.supportFragmentManager, activity, permissionsString, content
                ).flatMap {
                    if (it) {
                        // A true dialog result alone does not mean access was given, so the
                        // permissions are checked again after returning from settings.
                        if (JTPermissions.checkSelfPermissionImpl(activity, *permissions)) {
                            // 系统设置成功
                            Observable.just(JTPermissions.JTPermission(permissions.contentToString(), true, false, false, true, true))
                                .doOnNext(settingsGrantedConsumer)
                        } else {
                            // The two settings outcomes differ only in the second argument, which
                            // records whether the re-check succeeded.
                            Observable.just(JTPermissions.JTPermission(permissions.contentToString(), false, false, false, true, true))
                                .doOnNext(settingsDeniedConsumer)
                        }
                    } else {
                        // 系统设置跳过
                        Observable.just(JTPermissions.JTPermission(permissions.contentToString(), false, false, false, true, false))
                            .doOnNext(settingsSkippedConsumer)
                    }
                }
            }
        }
        return result
    }
}

/*
 * Turns one combined RxPermissions result into a single-item stream of JTPermission describing the
 * outcome, passing each result to a matching PermissionLog object in doOnNext. When
 * SdkUtils.hasUpsideDownCake() is true, a denied request that includes the user-selected visual
 * media permission is first checked for a partial grant. Otherwise the checks run in order: the
 * granted result, the system rationale flag, then the caller's two flags. Only when none of these
 * apply does it show the never-ask-again dialog, and if that dialog's settings button was clicked
 * it checks the permissions again.
 */
package com.zenrimex.cyvabex.utils

import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.utils.JTPermissions.JTPermission
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * The permission is referenced as a raw string. If only this permission is held, the result is
 * reported as a partial grant instead of a denial.
 */
private const val READ_MEDIA_VISUAL_USER_SELECTED = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"

class PermissionRequestHandler(
    private val permissions: Array<out String>,
    private val fragment: Fragment,
    private val shouldShowRequestPermissionRationale: Boolean,
    private val canShowRequestPermissionRationale: Boolean,
    private val permissionsString: String,
    private val content: String,
    private val contentComplete: Boolean,
    private val negativeButtonText: String?
) : (Permission) -> ObservableSource<*> {
    override fun invoke(permission: Permission): ObservableSource<*> {
        // All three conditions must hold. A granted result, or a request that does not include
        // this permission, goes straight to the ordinary checks below.
        if (!permission.granted && SdkUtils.hasUpsideDownCake() && READ_MEDIA_VISUAL_USER_SELECTED in permissions) {
            // 只授予了部分权限
            val context = fragment.requireContext()
            // When the user-selected permission is held, the result names only that permission and
            // is granted. Otherwise control falls through to the when below.
            if (JTPermissions.checkSelfPermissionImpl(context, READ_MEDIA_VISUAL_USER_SELECTED)) {
                return Observable.just(JTPermission(READ_MEDIA_VISUAL_USER_SELECTED, true))
                    .doOnNext(PermissionLog3_1)
            }
        }
        // The branch order matters: a granted result wins first, then the system rationale flag,
        // then the caller's flags, and the dialog is shown only when none of them match.
        return when {
            permission.granted -> {
                // From here on, the JTPermission name is the whole array rendered by
                // contentToString, for example "[a, b]".
                Observable.just(JTPermission(permissions.contentToString(), true))
                    .doOnNext(PermissionLog3_2)
            }
            permission.shouldShowRequestPermissionRationale -> {
                Observable.just(JTPermission(permissions.contentToString(), false, rationale = true))
                    .doOnNext(PermissionLog3_3)
            }
            // Both caller flags must be true to report a plain denial without a dialog. For
            // example, true and false falls through to the dialog branch.
            shouldShowRequestPermissionRationale && canShowRequestPermissionRationale -> {
                Observable.just(JTPermission(permissions.contentToString(), false, false))
                    .doOnNext(PermissionLog3_4)
            }
            else -> {
                val childFragmentManager = fragment.childFragmentManager
                val context = fragment.requireContext()
                // The dialog's result is flattened into exactly one JTPermission. The result
                // records that the dialog was shown, and in one case that its settings button was
                // clicked.
                JTPermissions.showDenyWithNeverAskAgainRationale(
                    childFragmentManager,
                    context,
                    permissionsString,
                    content,
                    contentComplete,
                    negativeButtonText
                ).flatMap { goSettingWhenShowDenyWithNeverAskAgainRationale ->
                    if (goSettingWhenShowDenyWithNeverAskAgainRationale.permanentlyDeniedDialogGoSettingClicked) {
                        val context = fragment.requireContext()
                        // After the settings click, the permissions are read again, so the result
                        // reflects what the user changed, not the original RxPermissions answer.
                        if (JTPermissions.checkSelfPermissionImpl(context, *permissions)) {
                            return@flatMap Observable.just(
                                JTPermission(
                                    permissions.contentToString(),
                                    true,
                                    permanentlyDeniedDialogShowed = true,
                                    permanentlyDeniedDialogGoSettingClicked = true
                                )
                            ).doOnNext(PermissionLog3_5_1)
                        } else {
                            return@flatMap Observable.just(
                                JTPermission(
                                    permissions.contentToString(),
                                    false,
                                    permanentlyDeniedDialogShowed = true,
                                    permanentlyDeniedDialogGoSettingClicked = true
                                )
                            ).doOnNext(PermissionLog3_5_2)
                        }
                    } else {
                        // The dialog was shown but settings was not opened. The result is reported
                        // as denied, and the settings-clicked flag is left at its default.
                        Observable.just(
                            JTPermission(
                                permissions.contentToString(),
                                false,
                                permanentlyDeniedDialogShowed = true
                            )
                        ).doOnNext(PermissionLog3_5_3)
                    }
                }
            }
        }
    }
}

/*
 * Wraps Android runtime permission requests in RxJava Observables that resolve to a JTPermission
 * result. The feature entry points choose a permission set and the dialog strings, then pass them
 * to one of the two requestPermission overloads. Those overloads return early when everything is
 * already granted, may show a rationale confirm dialog, call RxPermissions.requestEachCombined,
 * and turn a permanent denial into a go-to-settings dialog. Dialog answers and upstream errors
 * become flags on JTPermission instead of errors, but the live-location chains can still emit
 * PermissionRequiredException. Shared state is the read-media array, fixed when the companion
 * loads, and a process-wide counter that changes how repeated media requests behave.
 */
package com.zenrimex.cyvabex.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.camera.JTCameraManager
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.cyvabex.R
import com.cyvabex.ui.MtcDelegate
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds only a companion object and the nested result type, so every entry point is called
 * statically through the companion.
 */
abstract class JTPermissions {

    companion object {

        /**
         * app requires READ_EXTERNAL_STORAGE before，Android 13 introduced new permissions READ_MEDIA_XXX
         * so, check READ_EXTERNAL_STORAGE for SDK < Tiramisu,
         * check READ_MEDIA_XXX for SDK >= Tiramisu
         */
        @JvmField
        val readMediaPermission: Array<String> = mutableListOf<String>().apply {
            // Built once when the companion initializes, so it matches the running device. On
            // Android 13 and later it holds images and video, plus the user-selected visual media
            // permission on 14 and later. Below 13 it holds only READ_EXTERNAL_STORAGE.
            // requestForReadStorage passes this whole array to requestPermission, so on 14 and
            // later the early "already granted" return needs all three permissions.
            if (SdkUtils.hasTiramisu()) {
                add(Manifest.permission.READ_MEDIA_IMAGES)
                add(Manifest.permission.READ_MEDIA_VIDEO)
                if (SdkUtils.hasUpsideDownCake()) {
                    add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                }
            } else {
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }.toTypedArray()

        /**
         * check [readMediaPermission] is granted or not
         */
        fun isReadMediaPermissionGranted(context: Context) = if (SdkUtils.hasTiramisu()) {
            // On 13 and later this evaluates as (images && video) || (14+ && user-selected), so on
            // 14 and later partial selection access alone counts as granted. Example on 14 with
            // only user-selected granted: the first check fails and logs, the second passes, and
            // the result is true. Each check goes through checkSelfPermission, so every denied set
            // is logged.
            checkSelfPermission(context,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            ) || SdkUtils.hasUpsideDownCake() && checkSelfPermission(
                context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
        } else {
            checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        /**
         * `background` is used only as plainContent for both dialogs, so when true the caller's
         * content is shown without the appended suffix. `showRationale` controls the dialog shown
         * before the request. `showPermanentlyDeniedDialog` defaults to the same value. `extra`
         * becomes the negative button label of the settings dialog.
         */
        fun requestPermission(
            fragment: Fragment,
            permissions: Array<String>,
            title: String,
            content: String,
            background: Boolean = false,
            showRationale: Boolean = true,
            extra: String? = null,
            showPermanentlyDeniedDialog: Boolean = showRationale,
        ): Observable<JTPermission> {
            /**
             * if all permissions are granted, consider that all permissions have been requested before
             */
            if (checkSelfPermissionImpl(fragment.requireContext(), *permissions)) {
                // grantedBefore=true marks a grant that needed no prompt. The name is the
                // bracketed list from contentToString, e.g. "[android.permission.CAMERA]", and the
                // same form is used for every result of this method.
                return Observable.just(JTPermission(permissions.contentToString(), true, false, true))
            }

            // The rationale flag on the following line is read eagerly at call time, before the
            // system dialog can change it. Comparing it with the flag reported after the request
            // is how a permanent denial is detected.
            val rxPermissions = RxPermissions(fragment)
            // before request permission, mark if permission have shown rationaleUI
            val permissionsShowRequestPermissionRationale =
                shouldShowRequestPermissionRationale(fragment.requireActivity(), *permissions)

            // The seed value is ignored. Starting from just() defers the rationale dialog until
            // subscription instead of showing it when this method is called.
            val permissionsRequested = Observable.just(false)
                .flatMap {
                    // The rationale dialog appears only when the platform reports that a rationale
                    // should be shown for at least one permission and the caller allows it. If the
                    // user cancels, PermissionRequiredException skips the system request, and the
                    // error is converted into a result at the end.
                    if (permissionsShowRequestPermissionRationale && showRationale) {
                        showRequestPermissionRationale(fragment, title, content, background).flatMap { allow ->
                            if (allow) {
                                Observable.just(true)
                            } else {
                                Observable.error<Boolean>(PermissionRequiredException())
                            }
                        }
                    } else {
                        Observable.just(true)
                    }
                }
                .flatMap { rxPermissions.requestEachCombined(*permissions) }
                .flatMap { permission ->
                    when {
                        // requestEachCombined merges the set into one Permission that is granted
                        // only if every member is granted. When no rationale was showable before
                        // the request and none is showable after it, the denial is treated as
                        // permanent, and the settings dialog replaces the plain denial result when
                        // the caller enables it.
                        permission.granted ->
                            Observable.just(JTPermission(permissions.contentToString(), true, false))
                        // denied without any rationale before or after: the permission was permanently denied
                        !permissionsShowRequestPermissionRationale
                                && !permission.shouldShowRequestPermissionRationale && showPermanentlyDeniedDialog ->
                            showDenyWithNeverAskAgainRationale(
                                fragment.childFragmentManager, fragment.requireContext(),
                                title, content, background, extra
                            )
                        else -> Observable.just(
                            JTPermission(
                                permissions.contentToString(), false,
                                permission.shouldShowRequestPermissionRationale
                            )
                        )
                    }
                }

            // Any upstream error, including a cancelled rationale dialog, becomes granted=false
            // with the rationale flag set to true.
            return permissionsRequested.onErrorReturnItem(JTPermission(permissions.contentToString(), false, true))
        }

        /**
         * The Activity variant has no showRationale, background or extra controls. The rationale
         * dialog is shown whenever the platform reports one. The settings dialog is always offered
         * on a permanent denial, with the suffixed message and the default Cancel label.
         */
        fun requestPermission(
            activity: FragmentActivity,
            permissions: Array<String>,
            title: String,
            content: String
        ): Observable<JTPermission> {
            /**
             * if all permissions are granted, consider that all permissions have been requested before
             */
            if (checkSelfPermissionImpl(activity, *permissions)) {
                // Same early return as the Fragment variant: the name is the bracketed list and
                // grantedBefore is true.
                return Observable.just(JTPermission(permissions.contentToString(), true, false, true))
            }

            val rxPermissions = RxPermissions(activity)
            // before request permission, mark if permission have shown rationaleUI
            val permissionsShowRequestPermissionRationale =
                shouldShowRequestPermissionRationale(activity, *permissions)

            val permissionsRequested = Observable.just(false)
                .flatMap {
                    // Unlike the Fragment variant, this condition has no caller switch, so any
                    // permission with a showable rationale triggers the dialog.
                    if (permissionsShowRequestPermissionRationale) {
                        showRequestPermissionRationale(activity, title, content).flatMap { allow ->
                            if (allow) {
                                Observable.just(true)
                            } else {
                                Observable.error<Boolean>(PermissionRequiredException())
                            }
                        }
                    } else {
                        Observable.just(true)
                    }
                }
                .flatMap { rxPermissions.requestEachCombined(*permissions) }
                .flatMap { permission ->
                    when {
                        // Same three-way decision as the Fragment variant, except that the
                        // permanent-denial branch is not gated by a caller flag.
                        permission.granted ->
                            Observable.just(JTPermission(permissions.contentToString(), true, false))
                        // denied without any rationale before or after: the permission was permanently denied
                        !permissionsShowRequestPermissionRationale
                                && !permission.shouldShowRequestPermissionRationale ->
                            showDenyWithNeverAskAgainRationale(
                                activity.supportFragmentManager, activity, title, content
                            )
                        else -> Observable.just(
                            JTPermission(
                                permissions.contentToString(), false,
                                permission.shouldShowRequestPermissionRationale
                            )
                        )
                    }
                }

            // A cancelled rationale dialog or any other error becomes granted=false with the
            // rationale flag set to true.
            return permissionsRequested.onErrorReturnItem(JTPermission(permissions.contentToString(), false, true))
        }

        /**
         * Uses the child fragment manager and the fragment's context, so the dialog is hosted by
         * the fragment.
         */
        fun showRequestPermissionRationale(
            fragment: Fragment, title: String, content: String, plainContent: Boolean
        ): Observable<Boolean> {
            return showRequestPermissionRationale(
                fragment.childFragmentManager, fragment.requireContext(), title, content, plainContent
            )
        }

        /**
         * Hosts the dialog on the activity's support fragment manager and always appends the
         * denied-format suffix.
         */
        fun showRequestPermissionRationale(
            activity: FragmentActivity, title: String, content: String
        ): Observable<Boolean> {
            return showRequestPermissionRationale(activity.supportFragmentManager, activity, title, content, false)
        }

        /**
         * Builds a non-cancelable confirm dialog, so it can only be closed with the Allow or
         * Cancel button. The title is formatted with `title`. The message is `content` as given
         * when plainContent is true; otherwise the denied-format string, also formatted with
         * `title`, is appended. The emitted Boolean is the user's choice, and callers treat true
         * as Allow.
         */
        fun showRequestPermissionRationale(
            manager: FragmentManager, context: Context, title: String, content: String, plainContent: Boolean = false
        ): Observable<Boolean> {
            return RxBasicConfirmDialog.Builder(manager)
                .setTitle(context.getString(R.string.Permission_title_format, title))
                .setMessage(if (plainContent) content
                else content + context.getString(R.string.Permission_content_was_denied_format, title))
                .setCancelable(false)
                .setPositiveButtonText(context.getString(R.string.Allow))
                .setNegativeButtonText(context.getString(R.string.Cancel))
                .build()
                .request()
        }

        /**
         * Same dialog shape, but the positive button opens the app's settings page and
         * `negativeText`, when non-null, replaces the Cancel label. The emitted JTPermission
         * records that this dialog was shown and whether settings was chosen.
         */
        fun showDenyWithNeverAskAgainRationale(
            manager: FragmentManager, context: Context, title: String, content: String,
            plainContent: Boolean = false, negativeText: String? = null
        ): Observable<JTPermission> {
            return RxBasicConfirmDialog.Builder(manager)
                .setTitle(context.getString(R.string.Permission_title_format, title))
                .setMessage(if (plainContent) content
                else content + context.getString(R.string.Permission_content_next_format, title))
                .setCancelable(false)
                .setPositiveButtonText(context.getString(R.string.Go_to_settings))
                .setNegativeButtonText(negativeText ?: context.getString(R.string.Cancel))
                .build()
                .request()
                .flatMap { go ->
                    return@flatMap if (!go) {
                        // The name here is a fixed label, not the permission list, and granted is
                        // false.
                        Observable.just(JTPermission("show deny rationale", false, false,
                            permanentlyDeniedDialogShowed = true, permanentlyDeniedDialogGoSettingClicked = false))
                    } else {
                        // The activity is started from the application context JTApp.sContext,
                        // which is why FLAG_ACTIVITY_NEW_TASK is added. The "package" URI built
                        // from context.packageName selects this app's details page. The result is
                        // emitted right after launch, before the user acts in settings, so granted
                        // stays false and callers must re-check on return.
                        JTApp.sContext.startActivity(Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            val scheme = Uri.fromParts("package", context.packageName, null)
                            data = scheme
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                        Observable.just(JTPermission("show deny rationale", false, false,
                            permanentlyDeniedDialogShowed = true, permanentlyDeniedDialogGoSettingClicked = true))
                    }
                }
        }

        /**
         * Requests fine and coarse location together with the Fragment defaults: the rationale
         * dialog, the permanent-denial dialog and the suffixed messages.
         */
        fun requestForLocation(fragment: Fragment) = requestPermission(fragment,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            fragment.getString(R.string.location).lowercase(),
            fragment.getString(R.string.Permission_open_location)
        )


        /**
         * Has two paths: a kids-channel path and a default path. Both first request fine and
         * coarse location. Depending on the path and on `background`, ACCESS_BACKGROUND_LOCATION
         * may then be requested as a second step. A denied foreground request can surface as
         * PermissionRequiredException in onError, so subscribers must handle it.
         */
        fun requestForLiveLocation(
            fragment: Fragment,
            background: Boolean = true,
            showRationale: Boolean = true,
            extra: String? = null,
            showPermanentlyDeniedDialog: Boolean = showRationale,
            negativeButtonText: String? = null
        ): Observable<JTPermission> {
            // Kids path. The foreground request passes plainContent=true and uses
            // negativeButtonText, or `extra` when that is null, as the settings dialog's negative
            // label.
            if (ChannelHelper.isKids()) {
                return requestPermission(
                    fragment,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    fragment.getString(R.string.location).lowercase(),
                    fragment.getString(R.string.Permission_access_background_location_kids),
                    true,
                    showRationale,
                    negativeButtonText ?: extra,
                    showPermanentlyDeniedDialog
                ).flatMap { coarse ->
                    if (checkSelfPermission(
                            fragment.requireContext(),
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        )
                    ) {
                        // Background location is already granted, so the foreground result is
                        // passed on unchanged, whether it was granted or not.
                        Observable.just(coarse)
                    } else {
                        if (!coarse.granted) {
                            // This error occurs after the inner onErrorReturnItem, so it is not
                            // converted and reaches the subscriber.
                            Observable.error<JTPermission>(PermissionRequiredException())
                        } else {
                            // Second request for background location. plainContent is the
                            // foreground result's grantedBefore, so the kids text is shown without
                            // the suffix only when foreground was already granted without a
                            // prompt.
                            requestPermission(
                                fragment,
                                arrayOf(
                                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                ),
                                fragment.getString(R.string.location).lowercase(),
                                fragment.getString(R.string.Permission_access_background_location_kids),
                                coarse.grantedBefore,
                                showRationale,
                                negativeButtonText ?: extra,
                                showPermanentlyDeniedDialog
                            )
                        }
                    }
                }.flatMap { permission ->
                    val result = JTPermission(
                        permission.name,
                        permission.granted,
                        permission.shouldShowRequestPermissionRationale,
                        permission.grantedBefore,
                        permission.permanentlyDeniedDialogShowed,
                        permanentlyDeniedDialogGoSettingClicked = permission.permanentlyDeniedDialogGoSettingClicked
                                || (!permission.granted
                                && fragment.getString(R.string.Allow) == extra
                                && permission.permanentlyDeniedDialogShowed)
                    )

                    // The result copies every field, but permanentlyDeniedDialogGoSettingClicked
                    // is also set when the request was not granted, the settings dialog was shown,
                    // and `extra` equals the localized Allow label. When the result is granted and
                    // `extra` is non-null, `extra` is used as the key of a stored true value.
                    if (result.granted && extra != null) {
                        SharedPreferencesUtils.setKvVoiceLocation(
                            fragment.requireContext(),
                            k = extra,
                            v = true
                        )
                    }

                    // Emits the adjusted result whether the request was granted or not.
                    Observable.just(result)
                }
            }

            // Default path. Only negativeButtonText is forwarded, as the settings dialog's
            // negative label, and the message keeps its suffix.
            return requestPermission(
                fragment,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), fragment.getString(R.string.location).lowercase(),
                fragment.getString(R.string.Permission_open_location),
                showRationale = showRationale,
                extra = negativeButtonText,
                showPermanentlyDeniedDialog = showPermanentlyDeniedDialog
            ).flatMap { coarse ->
                if (background) {
                    // background=true, the default, ends the chain with the foreground result,
                    // whether granted or not.
                    Observable.just(coarse)
                } else {
                    if (!coarse.granted) {
                        // With background=false, a foreground denial stops the chain here and
                        // reaches the subscriber as an error.
                        Observable.error<JTPermission>(PermissionRequiredException())
                    } else {
                        Observable.just(coarse)
                    }
                }
            }.flatMap { coarse ->
                if (background) {
                    // Same switch as above. With background=true no background-location request is
                    // made.
                    Observable.just(coarse)
                } else {
                    // Runs only after a foreground grant. plainContent is the foreground
                    // grantedBefore, and showRationale is passed on. showPermanentlyDeniedDialog
                    // and the negative label are not passed, so they fall back to the overload
                    // defaults.
                    requestPermission(
                        fragment,
                        arrayOf(
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ),
                        fragment.getString(R.string.location).lowercase(),
                        fragment.getString(R.string.Permission_access_background_location),
                        coarse.grantedBefore,
                        showRationale
                    )
                }
            }
        }

        /**
         * @param permissions cant be empty
         */
        fun checkSelfPermission(context: Context, vararg permissions: String): Boolean {
            // Same check as checkSelfPermissionImpl, but a denial logs the bracketed list under
            // the tag "JTPermission", the simple name of the nested class. An empty array still
            // throws.
            checkSelfPermissionImpl(context, *permissions).let {
                if (!it) {
                    "no permission for ${permissions.contentToString()}".also { msg ->
                        LogUtils.e(JTPermission::class.java.simpleName, msg)
                    }
                }

                return it
            }
        }

        /**
         * @param permissions cant be empty
         */
        fun checkSelfPermissionImpl(context: Context, vararg permissions: String): Boolean {
            // The guard matters because all() on an empty array returns true, which would report a
            // grant for nothing.
            if (permissions.isEmpty()) {
                throw IllegalArgumentException("permissions is empty")
            }

            // Returns true only if every permission is granted; a single denied one makes the
            // result false.
            return permissions.all {
                PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                    context,
                    it
                )
            }
        }

        fun shouldShowRequestPermissionRationale(activity: Activity, vararg permissions: String): Boolean {
            // True as soon as one permission reports a showable rationale. An empty array yields
            // false.
            return permissions.any { activity.shouldShowRequestPermissionRationale(it) }
        }

        /**
         * Requests the microphone alone, with the voice-call message.
         */
        fun requestForVoiceCall(fragment: Fragment): Observable<JTPermission> =
            requestPermission(
                fragment,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                fragment.getString(R.string.Permission_microphone),
                fragment.getString(R.string.Permission_content_voice_call)
            )

        /**
         * Activity variant of the voice-call request. It shows the rationale and settings dialogs
         * without caller control.
         */
        fun requestForVoiceCall(activity: FragmentActivity): Observable<JTPermission> =
            requestPermission(
                activity,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                activity.getString(R.string.Permission_microphone),
                activity.getString(R.string.Permission_content_voice_call)
            )

        /**
         * Microphone and camera are requested together, so the combined result is granted only
         * when both are granted.
         */
        fun requestForVideoCall(fragment: Fragment): Observable<JTPermission> =
            requestPermission(
                fragment,
                arrayOf(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA),
                fragment.getString(R.string.Permission_camera_and_microphone),
                fragment.getString(R.string.Permission_content_video_call)
            )

        /**
         * Activity variant of the video-call request, with the same combined grant rule.
         */
        fun requestForVideoCall(activity: FragmentActivity): Observable<JTPermission> =
            requestPermission(
                activity,
                arrayOf(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA),
                activity.getString(R.string.Permission_camera_and_microphone),
                activity.getString(R.string.Permission_content_video_call)
            )

        /**
         * Requests the camera alone but reuses the video-call message.
         */
        fun requestForCallCamera(fragment: Fragment): Observable<JTPermission> =
            requestPermission(
                fragment,
                arrayOf(Manifest.permission.CAMERA),
                fragment.getString(R.string.Permission_camera),
                fragment.getString(R.string.Permission_content_video_call)
            )

        /**
         * Activity variant of the camera-only call request.
         */
        fun requestForCallCamera(activity: FragmentActivity): Observable<JTPermission> =
            requestPermission(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                activity.getString(R.string.Permission_camera),
                activity.getString(R.string.Permission_content_video_call)
            )

        fun requestForScanQRCode(fragment: Fragment): Observable<JTPermission> {
            // When JTCameraManager.isStopped() returns false, no permission is requested. A "Got
            // it" dialog is shown instead.
            if (!JTCameraManager.isStopped()) {
                return RxBasicConfirmDialog.Builder(fragment)
                    .setMessage(fragment.getString(R.string.Camera_occupy))
                    .setPositiveButtonText(fragment.getString(R.string.Got_it))
                    .build()
                    .request()
                    .map {
                        // Whatever the dialog emits is mapped to a non-granted CAMERA result with
                        // no rationale flag.
                        JTPermission(Manifest.permission.CAMERA, false, false)
                    }
            }
            return requestPermission(
                fragment,
                arrayOf(Manifest.permission.CAMERA),
                fragment.getString(R.string.Permission_camera),
                fragment.getString(R.string.Permission_content_qr)
            )
        }

        /**
         * Activity copy of the QR-scan flow, with the same camera-state check and QR message.
         */
        fun requestForScanQRCode(activity: FragmentActivity): Observable<JTPermission> {
            if (!JTCameraManager.isStopped()) {
                return RxBasicConfirmDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.Camera_occupy))
                    .setPositiveButtonText(activity.getString(R.string.Got_it))
                    .build()
                    .request()
                    .map {
                        JTPermission(Manifest.permission.CAMERA, false, false)
                    }
            }

            return requestPermission(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                activity.getString(R.string.Permission_camera),
                activity.getString(R.string.Permission_content_qr)
            )
        }

        /**
         * On Android 10 (Q) and later the storage request is skipped and a granted result with
         * grantedBefore=true is returned. Below Q, WRITE_EXTERNAL_STORAGE is requested through the
         * Activity flow.
         */
        fun requestForSaveQR(activity: FragmentActivity): Observable<JTPermission> {
            return if (SdkUtils.hasQ()) {
                Observable.just<JTPermission>(
                    JTPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, true, false, true
                    )
                )
            } else requestPermission(
                activity,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                activity.getString(R.string.Permission_storage),
                activity.getString(R.string.Permission_content_save_qr)
            )
        }

        /**
         * Requests the microphone alone, with the record-audio message.
         */
        fun requestForRecordAudio(fragment: Fragment): Observable<JTPermission> =
            requestPermission(
                fragment,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                fragment.getString(R.string.Permission_microphone),
                fragment.getString(R.string.Permission_content_record_audio)
            )

        /**
         * Requests READ_CONTACTS. requestForCallContacts asks for the same permission and differs
         * only in its message.
         */
        fun requestForContacts(fragment: Fragment): Observable<JTPermission> =
            requestPermission(
                fragment,
                arrayOf(
                    Manifest.permission.READ_CONTACTS
                ),
                fragment.getString(R.string.Permission_contacts),
                fragment.getString(R.string.Permission_content_contacts)
            )

        fun requestForCallContacts(fragment: Fragment): Observable<JTPermission> =
            requestPermission(
                fragment,
                arrayOf(
                    Manifest.permission.READ_CONTACTS
                ),
                fragment.getString(R.string.Permission_contacts),
                fragment.getString(R.string.Permission_content_call_contacts)
            )

        /**
         * app 会让用户选择授予单个/部分/所有权限，非首次请求时:
         * 1. 检查 [Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED]权限
         * 2. [Manifest.permission.READ_MEDIA_IMAGES] + [Manifest.permission.READ_MEDIA_VIDEO]
         * 仅部分授权时直接返回，否则走 requestPermission
         */
        @JvmField
        var checkReadMediaPermissionTimes = AtomicInteger()

        /**
         * getAndIncrement returns the previous value, so the first call in the process sees 0 and
         * always goes to requestPermission. From the second call on, on 14 and later, it returns a
         * granted USER_SELECTED result without prompting when images and video are not both
         * granted but user-selected is. The counter is shared with the Activity overload and is
         * never reset here.
         */
        fun requestForReadStorage(fragment: Fragment): Observable<JTPermission> {
            // 非首次请求时直接检查授权方式，部分授权则直接回调授权结果
            if (1 <= checkReadMediaPermissionTimes.getAndIncrement()) {
                // Below 14 the counter has no effect and every call reaches requestPermission.
                if (SdkUtils.hasUpsideDownCake()) {
                    if (!checkSelfPermissionImpl(
                            fragment.requireContext(),
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO
                        )
                    ) {
                        if (checkSelfPermissionImpl(
                                fragment.requireContext(),
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                            )
                        ) {
                            // grantedBefore=true marks this partial-access result as needing no
                            // prompt.
                            return Observable.just<JTPermission>(
                                JTPermission(
                                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, true, false, true
                                )
                            )
                        }
                    }
                }
            }

            return requestPermission(
                fragment,
                readMediaPermission,
                fragment.getString(R.string.Permission_storage),
                fragment.getString(R.string.Permission_share_image_video)
            )
        }

        /**
         * Same logic as the Fragment overload. Both overloads increment the same counter, so
         * either one's first call uses up the single pass that skips the check.
         */
        fun requestForReadStorage(activity: FragmentActivity): Observable<JTPermission> {
            // 非首次请求时直接检查授权方式，部分授权则直接回调授权结果
            if (1 <= checkReadMediaPermissionTimes.getAndIncrement()) {
                if (SdkUtils.hasUpsideDownCake()) {
                    if (!checkSelfPermissionImpl(
                            activity,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO
                        )
                    ) {
                        if (checkSelfPermissionImpl(
                                activity,
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                            )
                        ) {
                            return Observable.just(JTPermission(
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, true, false, true
                            ))
                        }
                    }
                }
            }

            return requestPermission(
                activity,
                readMediaPermission,
                activity.getString(R.string.Permission_storage),
                activity.getString(R.string.Permission_share_image_video)
            )
        }

        /**
         * Same Q cutoff as requestForSaveQR, with the save-image/video message, using the Fragment
         * flow.
         */
        fun requestForWriteStorage(fragment: Fragment): Observable<JTPermission> {
            return if (SdkUtils.hasQ()) {
                Observable.just<JTPermission>(
                    JTPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, true, false, true
                    )
                )
            } else requestPermission(
                fragment,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                fragment.getString(R.string.Permission_storage),
                fragment.getString(R.string.Permission_save_image_video)
            )
        }

        /**
         * Activity variant of requestForWriteStorage.
         */
        fun requestForWriteStorage(activity: FragmentActivity): Observable<JTPermission> {
            return if (SdkUtils.hasQ()) {
                Observable.just(
                    JTPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, true, false, true
                    )
                )
            } else requestPermission(
                activity,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                activity.getString(R.string.Permission_storage),
                activity.getString(R.string.Permission_save_image_video)
            )
        }

        /**
         * Below Q the dialog message is the app name from MtcDelegate instead of a permission
         * explanation.
         */
        fun requestForExportLog(fragment: Fragment): Observable<JTPermission> {
            return if (SdkUtils.hasQ()) {
                Observable.just<JTPermission>(
                    JTPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, true, false, true
                    )
                )
            } else requestPermission(
                fragment,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                fragment.getString(R.string.Permission_storage),
                MtcDelegate.getAppName(fragment.context)
            )
        }

        /**
         * The camera-state check from requestForScanQRCode, followed by a camera-only request with
         * the open-camera message.
         */
        fun requestForTakePhoto(fragment: Fragment): Observable<JTPermission> {
            if (!JTCameraManager.isStopped()) {
                return RxBasicConfirmDialog.Builder(fragment)
                    .setMessage(fragment.getString(R.string.Camera_occupy))
                    .setPositiveButtonText(fragment.getString(R.string.Got_it))
                    .build()
                    .request()
                    .map { JTPermission(Manifest.permission.CAMERA, false, false) }
            }

            return requestPermission(
                fragment,
                arrayOf(
                    Manifest.permission.CAMERA
                ),
                fragment.getString(R.string.Permission_camera),
                fragment.getString(R.string.Permission_open_camera)
            )
        }

        /**
         * Activity variant of requestForTakePhoto.
         */
        fun requestForTakePhoto(activity: FragmentActivity): Observable<JTPermission> {
            if (!JTCameraManager.isStopped()) {
                return RxBasicConfirmDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.Camera_occupy))
                    .setPositiveButtonText(activity.getString(R.string.Got_it))
                    .build()
                    .request()
                    .map {
                        JTPermission(Manifest.permission.CAMERA, false, false)
                    }
            }

            return requestPermission(
                activity,
                arrayOf(
                    Manifest.permission.CAMERA
                ),
                activity.getString(R.string.Permission_camera),
                activity.getString(R.string.Permission_open_camera)
            )
        }

        /**
         * Unlike requestForTakePhoto, this requests camera and microphone together. The title
         * joins the two labels, e.g. "Camera, Microphone", and the combined result is granted only
         * if both are granted.
         */
        fun requestForTakeCamera(fragment: Fragment): Observable<JTPermission> {
            if (!JTCameraManager.isStopped()) {
                return RxBasicConfirmDialog.Builder(fragment)
                    .setMessage(fragment.getString(R.string.Camera_occupy))
                    .setPositiveButtonText(fragment.getString(R.string.Got_it))
                    .build()
                    .request()
                    .map { JTPermission(Manifest.permission.CAMERA, false, false) }
            }

            return requestPermission(
                fragment,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                fragment.getString(R.string.Permission_camera) + ", " +
                    fragment.getString(R.string.Permission_microphone),
                fragment.getString(R.string.Permission_open_camera)
            )
        }

        /**
         * Activity variant of requestForTakeCamera, with the same two permissions and joined
         * title.
         */
        fun requestForTakeCamera(activity: FragmentActivity): Observable<JTPermission> {
            if (!JTCameraManager.isStopped()) {
                return RxBasicConfirmDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.Camera_occupy))
                    .setPositiveButtonText(activity.getString(R.string.Got_it))
                    .build()
                    .request()
                    .map { JTPermission(Manifest.permission.CAMERA, false, false) }
            }

            return requestPermission(
                activity,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                ),
                activity.getString(R.string.Permission_camera) + ", " +
                    activity.getString(R.string.Permission_microphone),
                activity.getString(R.string.Permission_open_camera)
            )
        }
    }

    /**
     * Extends the RxPermissions Permission with three flags. grantedBefore marks a grant returned
     * without any prompt. permanentlyDeniedDialogShowed and
     * permanentlyDeniedDialogGoSettingClicked record what happened in the settings dialog.
     * `rationale` maps to the base shouldShowRequestPermissionRationale.
     */
    class JTPermission(
        name: String,
        granted: Boolean,
        rationale: Boolean = false,
        @JvmField
        val grantedBefore: Boolean = false,
        @JvmField
        val permanentlyDeniedDialogShowed: Boolean = false,
        @JvmField
        val permanentlyDeniedDialogGoSettingClicked: Boolean = false
    ) : Permission(name, granted, rationale) {

        /**
         * Lists the base fields and the three added flags so that logged results show every value.
         */
        override fun toString(): String {
            return "JTPermission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                ", grantedBefore=" + grantedBefore +
                ", permanentlyDeniedDialogShowed=" + permanentlyDeniedDialogShowed +
                ", permanentlyDeniedDialogGoSettingClicked=" + permanentlyDeniedDialogGoSettingClicked +
                '}'
        }
    }
}

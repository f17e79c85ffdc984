/*
 * Checks runtime permissions and requests missing ones through RxPermissions, wrapping the system
 * request in confirm dialogs. Both requestPermissionsWithRationale overloads only pick a dialog
 * FragmentManager and an RxPermissions owner, then hand off to requestWithRationale.
 * requestWithRationale turns each outcome into a JTPermission named after the whole permission
 * array. requestLocationPermission chains two such requests, foreground then background location,
 * and decides per path whether the second one runs. The dialog helpers return Observables that
 * emit the user's choice, so the request flow continues or stops on it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cyvabex.kids.android.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.PermissionRequiredException
import com.zenrimex.cyvabex.utils.SharedPreferencesUtils
import io.reactivex.Observable
import java.util.Arrays
import java.util.Objects

/**
 * Runtime permission checks and requests (with the rationale and location-settings steps), moved
 * out of the merged permission-helper glue file; the request flow is the one of JTPermissions
 * (the full named copy), with this version's message-only dialogs.
 */
object RuntimePermissions {

        /**
         * True as soon as any one permission would show a rationale, and false when none would or
         * the list is empty. requestWithRationale reads it before requesting and compares it with
         * the result to spot a permanent denial.
         */
        @JvmStatic
        fun shouldShowRationale(p0: FragmentActivity, vararg permissions: String): Boolean {
            for (permission in permissions) {
                if (p0.shouldShowRequestPermissionRationale(permission)) {
                    return true
                }
            }
            return false
        }

        /**
         * A dialog the user cannot dismiss, whose emitted answer decides whether the app's
         * settings page opens. cancelText replaces the default Cancel label, and
         * requestWithRationale passes its requestTag here.
         */
        @JvmStatic
        fun showGoToSettingsDialog(
            s: androidx.fragment.app.FragmentManager, context: Context, message: String?, cancelText: String?
        ): Observable<Boolean> {
            return DialogBuilderKt.show(ConfirmDialogBuilder(s).apply {
                this.message = message
                cancelable = false
                positiveText = context.getString(R.string.Go_to_settings)
                negativeText = cancelText ?: context.getString(R.string.Cancel)
            }).map { go ->
                // "Go to settings" opens this app's settings page; the answer is passed on.
                if (go) {
                    // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
                    // Activity, which Android can otherwise refuse.
                    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                go
            }
        }

        /**
         * An Allow or Cancel dialog the user cannot dismiss; requestWithRationale shows it before
         * the system request and treats a false answer as a refusal.
         */
        @JvmStatic
        fun showAllowDialog(
            context: Context, toFragmentHolder: androidx.fragment.app.FragmentManager, message: String?
        ): Observable<Boolean> {
            return DialogBuilderKt.show(ConfirmDialogBuilder(toFragmentHolder).apply {
                this.message = message
                cancelable = false
                positiveText = context.getString(R.string.Allow)
                negativeText = context.getString(R.string.Cancel)
            })
        }

        /**
         * Gives the same answer as hasPermissions, but a refusal is also logged, e.g. as "no
         * permission for [android.permission.CAMERA]".
         */
        @JvmStatic
        fun hasPermissionsLogged(context: Context, vararg permissions: String): Boolean {
            val granted = hasPermissions(context, *permissions)
            if (!granted) {
                val permissionsString = Arrays.toString(permissions)
                Logger.log("JTPermission", "no permission for $permissionsString")
            }
            return granted
        }

        @JvmStatic
        fun hasPermissions(context: Context, vararg permissions: String): Boolean {
            // An empty list counts as not granted, and is logged.
            if (permissions.isEmpty()) {
                Logger.error("JTPermission", "permissions is empty")
                return false
            }
            for (permission in permissions) {
                // checkSelfPermission returns PERMISSION_GRANTED, which is 0, only for a granted
                // permission, so any other value fails the whole list at its first denied entry.
                val i = ContextCompat.checkSelfPermission(context, permission)
                if (i != 0) return false
            }
            return true
        }

        // The bits of adminLocationLogType mark which of the optional arguments take their defaults.
        @JvmStatic
        fun requestLocationPermission(
            toFragmentHolder: Fragment,
            sendLiveLocation: Boolean,
            requestTag: String?,
            adminLocationLogType: Int,
        ): Observable<JTPermissions.JTPermission> {
            var sendLiveLocation = sendLiveLocation
            var requestTag = requestTag
            // Example: adminLocationLogType 6 sets bits 2 and 4, so live location is asked and the
            // request counts as by admin; bit 8 is clear, so requestTag is kept. isRequestByAdmin
            // is later passed as fromNative, which turns on the rationale and settings dialogs.
            if (adminLocationLogType and 2 != 0) sendLiveLocation = true
            val isRequestByAdmin = adminLocationLogType and 4 != 0
            if (adminLocationLogType and 8 != 0) requestTag = null
            if (FeatureFlags2.isKids) {
                // The kids path passes isRequestByAdmin and requestTag on, and asks for background
                // location once foreground is granted (as JTPermissions.requestForLiveLocation).
                return requestPermissionsWithRationale(
                    toFragmentHolder,
                    arrayOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"
                    ),
                    toFragmentHolder.getString(R.string.Permission_access_background_location_kids),
                    isRequestByAdmin,
                    requestTag
                ).flatMap { coarse ->
                    if (hasPermissions(toFragmentHolder.requireContext(), "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                        // Background location is already granted, so the foreground result passes
                        // on as it is, even a refusal, and nothing more is asked.
                        Observable.just(coarse)
                    } else if (!coarse.granted) {
                        // This error is raised outside requestWithRationale, so its
                        // onErrorReturnItem does not catch it and the subscriber receives
                        // PermissionRequiredException.
                        Observable.error<JTPermissions.JTPermission>(PermissionRequiredException())
                    } else {
                        requestPermissionsWithRationale(
                            toFragmentHolder, arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION"),
                            toFragmentHolder.getString(R.string.Permission_access_background_location_kids), isRequestByAdmin, requestTag
                        )
                    }
                }.map { permission ->
                    // A grant is stored under requestTag, when there is one.
                    if (permission.granted && requestTag != null) {
                        // Only the kids path stores the grant, and it only ever writes true, so a
                        // refusal leaves any earlier entry for requestTag untouched.
                        SharedPreferencesUtils.setKvVoiceLocation(toFragmentHolder.requireContext(), requestTag, true)
                    }
                    permission
                }
            }
            // The other path ignores the admin flag and tag, passing true and null; sending a live
            // location also needs background location, asked once foreground is granted.
            return requestPermissionsWithRationale(
                toFragmentHolder, arrayOf(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                ), toFragmentHolder.getString(R.string.Permission_open_location), true, null
            ).flatMap { coarse ->
                if (!sendLiveLocation) {
                    // No live location is wanted, so the foreground result is the answer, granted
                    // or not.
                    Observable.just(coarse)
                } else if (!coarse.granted) {
                    // As on the kids path, a foreground refusal reaches the subscriber as an error
                    // rather than as a JTPermission.
                    Observable.error<JTPermissions.JTPermission>(PermissionRequiredException())
                } else {
                    requestPermissionsWithRationale(
                        toFragmentHolder, arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION"),
                        toFragmentHolder.getString(R.string.Permission_access_background_location), true, null
                    )
                }
            }
        }

        /**
         * Dialogs go to the fragment's child FragmentManager, and RxPermissions is bound to the
         * fragment itself. requireActivity throws IllegalStateException if the fragment is not
         * attached.
         */
        @JvmStatic
        fun requestPermissionsWithRationale(
            m: Fragment,
            permissions: Array<String>,
            message: String,
            fromNative: Boolean,
            requestTag: String?
        ): Observable<JTPermissions.JTPermission> = requestWithRationale(
            m.requireActivity(), m.childFragmentManager, { RxPermissions(m) }, permissions, message, fromNative, requestTag
        )

        /** The same request from an activity: its own dialogs and permission fragment. */
        @JvmStatic
        fun requestPermissionsWithRationale(
            activity: FragmentActivity,
            permissions: Array<String>,
            message: String,
            fromNative: Boolean,
            requestTag: String?
        ): Observable<JTPermissions.JTPermission> = requestWithRationale(
            activity, activity.supportFragmentManager, { RxPermissions(activity) }, permissions, message, fromNative, requestTag
        )

        /**
         * There are three exits, in order: a camera request on a device with no camera, all
         * permissions already granted, or the dialog and system-request chain. rxPermissions is a
         * factory called only inside that chain, so the first two exits never create an
         * RxPermissions.
         */
        private fun requestWithRationale(
            activity: FragmentActivity,
            fm: androidx.fragment.app.FragmentManager,
            rxPermissions: () -> RxPermissions,
            permissions: Array<String>,
            message: String,
            fromNative: Boolean,
            requestTag: String?
        ): Observable<JTPermissions.JTPermission> {
            // The check applies only when CAMERA is among the permissions;
            // android.hardware.camera.any is present when the device has a camera facing any
            // direction.
            if (permissions.contains("android.permission.CAMERA") && !activity.packageManager.hasSystemFeature(
                    "android.hardware.camera.any"
                )
            ) {
                // Without a camera the request is not made: the notice is shown and the result is
                // not granted.
                return DialogBuilderKt.defaultIfCancelled(DialogBuilderKt.show(ConfirmDialogBuilder(fm).apply {
                    // The map below drops the answer to this notice, so the result is not granted
                    // either way.
                    this.message = activity.getString(R.string.Camera_unavailable)
                    positiveText = activity.getString(R.string.OK)
                }), true).map { JTPermissions.JTPermission(Objects.requireNonNull(Arrays.toString(permissions)), false) }
            }
            if (hasPermissions(activity, *permissions)) {
                // grantedBefore marks a grant that needed no dialog and no system request.
                return Observable.just(
                    JTPermissions.JTPermission(
                        Objects.requireNonNull(Arrays.toString(permissions)), true, grantedBefore = true
                    )
                )
            } else {
                // Every result from here on carries the array as one string, e.g.
                // "[android.permission.ACCESS_FINE_LOCATION,
                // android.permission.ACCESS_COARSE_LOCATION]".
                val name = Objects.requireNonNull(Arrays.toString(permissions))
                // Read before the request runs, because asking can change what the system reports
                // afterwards.
                val shouldShowRationale = shouldShowRationale(activity, *permissions)
                // just(false) only starts the chain, so the allow dialog runs on subscription; its
                // value is ignored. Any error in the chain ends as a not-granted result with the
                // rationale flag set, through the onErrorReturnItem at the end of the chain.
                return Observable.just(false).flatMap {
                    // A declined rationale ends the chain as an error, so the system request never runs.
                    if (shouldShowRationale && fromNative) {
                        // The allow dialog appears only when a rationale is due and fromNative is
                        // true; otherwise the system request runs at once.
                        showAllowDialog(activity, fm, message).flatMap { allow ->
                            if (allow) Observable.just(true) else Observable.error<Boolean>(PermissionRequiredException())
                        }
                    } else {
                        Observable.just(true)
                    }
                }.flatMap { rxPermissions().requestEachCombined(*permissions) }.flatMap { permission ->
                    when {
                        // Branch order matters: a grant wins first. Next comes the
                        // permanent-denial case, which needs fromNative and shows the settings
                        // dialog with requestTag as its cancel label. Any other refusal reports
                        // whether a rationale would now be shown.
                        permission.granted -> Observable.just(JTPermissions.JTPermission(name, true))
                        // Denied with no rationale before or after: permanently denied, so the
                        // settings page is offered.
                        !shouldShowRationale && !permission.shouldShowRequestPermissionRationale && fromNative ->
                            showGoToSettingsDialog(fm, activity, message, requestTag).map { go ->
                                JTPermissions.JTPermission(
                                    name, false, permanentlyDeniedDialogShowed = true,
                                    permanentlyDeniedDialogGoSettingClicked = go
                                )
                            }
                        else -> Observable.just(JTPermissions.JTPermission(name, false, permission.shouldShowRequestPermissionRationale))
                    }
                }.onErrorReturnItem(JTPermissions.JTPermission(name, false, true))
            }
        }

}

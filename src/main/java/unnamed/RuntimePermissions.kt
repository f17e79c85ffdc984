package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cyvabex.kids.android.R
import io.reactivex.Observable
import java.util.Arrays
import java.util.Objects

/**
 * Runtime permission checks and requests (with the rationale and location-settings steps), moved
 * out of the merged unnamed/PermissionHelper.kt with their lines kept.
 */
object RuntimePermissions {

        @JvmStatic
        fun shouldShowRationale(p0: FragmentActivity, vararg permissions: String): Boolean {
            for (permission in permissions) {
                if (p0.shouldShowRequestPermissionRationale(permission)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun showGoToSettingsDialog(
            s: androidx.fragment.app.FragmentManager, context: Context, message: String?, cancelText: String?
        ): Observable<*> {
            return DialogBuilderKt.show(ConfirmDialogBuilder(s).apply {
                this.message = message
                cancelable = false
                positiveText = context.getString(R.string.Go_to_settings)
                negativeText = cancelText ?: context.getString(R.string.Cancel)
            }).q(FunctionAdapter(OpenSettingsAction(context, 1), 14))
        }

        @JvmStatic
        fun showAllowDialog(
            context: Context, toFragmentHolder: androidx.fragment.app.FragmentManager, message: String?
        ): Observable<*> {
            return DialogBuilderKt.show(ConfirmDialogBuilder(toFragmentHolder).apply {
                this.message = message
                cancelable = false
                positiveText = context.getString(R.string.Allow)
                negativeText = context.getString(R.string.Cancel)
            })
        }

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
            // An empty list counts as not granted, and DebugAssert.fail is called.
            if (permissions.isEmpty()) {
                DebugAssert.fail("permissions is empty")
                return false
            }
            for (permission in permissions) {
                val i = ContextCompat.checkSelfPermission(context, permission)
                // Stops at the first permission whose check is non-zero.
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
        ): Observable<*> {
            var sendLiveLocation = sendLiveLocation
            var requestTag = requestTag
            // For example, a value of 6 forces sendLiveLocation to true, marks the request as by
            // admin, and keeps requestTag.
            if (adminLocationLogType and 2 != 0) sendLiveLocation = true
            val isRequestByAdmin = adminLocationLogType and 4 != 0
            if (adminLocationLogType and 8 != 0) requestTag = null
            if (FeatureFlags2.isKids) {
                // The kids path passes isRequestByAdmin and requestTag on, and chains two
                // BackgroundLocationStep stages.
                return requestPermissionsWithRationale(
                    toFragmentHolder,
                    arrayOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"
                    ),
                    toFragmentHolder.getString(R.string.Permission_access_background_location_kids),
                    isRequestByAdmin,
                    requestTag
                ).q(FunctionAdapter(BackgroundLocationStep(toFragmentHolder, isRequestByAdmin, requestTag, 0), 11))
                    .q(FunctionAdapter(BackgroundLocationStep(toFragmentHolder, isRequestByAdmin, requestTag, 1), 16))
            }
            // The other path ignores the admin flag and tag, passing true and null, and follows
            // with LocationServiceStep.
            return requestPermissionsWithRationale(
                toFragmentHolder, arrayOf(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                ), toFragmentHolder.getString(R.string.Permission_open_location), true, null
            ).q(FunctionAdapter(LocationServiceStep(sendLiveLocation, toFragmentHolder, 1), 20))
                .q(SwitchFunctionAdapter(22, LocationServiceStep(sendLiveLocation, toFragmentHolder, 0)))
        }

        @JvmStatic
        fun requestPermissionsWithRationale(
            m: Fragment,
            permissions: Array<String>,
            message: String,
            fromNative: Boolean,
            requestTag: String?
        ): Observable<*> {
            if (permissions.contains("android.permission.CAMERA") && !m.requireContext().packageManager.hasSystemFeature(
                    "android.hardware.camera.any"
                )
            ) {
                return DialogBuilderKt.mapTo(DialogBuilderKt.show(ConfirmDialogBuilder(m).apply {
                    this.message = m.getString(R.string.Camera_unavailable)
                    positiveText = m.getString(R.string.OK)
                }), true).w(SwitchFunctionAdapter(24, UnavailableResultMapper(0, permissions)))
            }
            if (hasPermissions(m.requireContext(), *permissions)) {
                return Observable.just(
                    BenefitVideoEffectsData(
                        Objects.requireNonNull(Arrays.toString(permissions)), true, false, true, 52
                    )
                )
            } else {
                val holder = ServiceHolder(m)
                // Read before RequestStep runs, because asking can change what the system reports
                // afterwards.
                val shouldShowRationale = shouldShowRationale(m.requireActivity(), *permissions)
                return Observable.just(false).q(SwitchFunctionAdapter(25, RationaleStep(shouldShowRationale, fromNative, m, message, permissions))).q(
                    SwitchFunctionAdapter(26, RequestStep(holder, permissions, 0))
                ).q(SwitchFunctionAdapter(28, ResultStep(permissions, m, shouldShowRationale, fromNative, message, requestTag))).D(
                    BenefitVideoEffectsData(
                        Objects.requireNonNull(Arrays.toString(permissions)), false, true, false, 56
                    )
                )
            }
        }

}

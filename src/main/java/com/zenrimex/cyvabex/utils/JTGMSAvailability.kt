/*
 * Checks once whether Google Play services can be used and shares that result code. isAvailable
 * compares the code to SUCCESS. showErrorIfNeeded opens the platform error dialog only when the
 * code is user-resolvable, and returns true only if that dialog was shown.
 */
package com.zenrimex.cyvabex.utils

import android.app.Activity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.zenrimex.cyvabex.JTApp

abstract class JTGMSAvailability {
    companion object {
        /**
         *  检查防止重复检查
         */
        val availableCode by lazy {
            // The lazy value is computed on first access and kept for the whole process. A later
            // Play services install or update is not seen until restart.
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(JTApp.sContext)
        }

        /**
         * [ConnectionResult.SUCCESS] 表示可用
         */
        fun isAvailable() = availableCode == ConnectionResult.SUCCESS

        /**
         *  @return 是否检查出错 需要解决解决之后才去使用
         */
        fun showErrorIfNeeded(activity: Activity,requestCode :Int) = GoogleApiAvailability.getInstance()
            .isUserResolvableError(availableCode) && GoogleApiAvailability.getInstance()
            .showErrorDialogFragment(activity, availableCode, requestCode)
    }
}

/*
 * Ignores the incoming Boolean and returns the RxPermissions combined-request stream for the
 * stored permission array, so it can serve as a flatMap step.
 */
package com.zenrimex.cyvabex.utils

import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.ObservableSource

class EachCombinedPermissionRequest(
    private val rxPermissions: RxPermissions,
    private val permissions: Array<out String>
) : (Boolean) -> ObservableSource<*> {
    override fun invoke(it: Boolean): ObservableSource<*> {
        return rxPermissions.requestEachCombined(*permissions)
    }
}

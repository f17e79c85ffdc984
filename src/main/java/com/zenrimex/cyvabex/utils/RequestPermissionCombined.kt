/*
 * Ignores the incoming Boolean and switches the stream to RxPermissions.requestEachCombined for
 * the stored permissions, which emits one combined result covering the whole set.
 */
package com.zenrimex.cyvabex.utils

import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class RequestPermissionCombined(private val rxPermissions: RxPermissions, private val permissions: Array<String>) : Function<Boolean, ObservableSource<*>> {

    override fun apply(it: Boolean): ObservableSource<*> {
        return rxPermissions.requestEachCombined(*permissions)
    }
}

package com.zenrimex.cyvabex.utils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

// Ignores the background request result and re-emits the original permission
internal class LiveLocationBackgroundRetain(private val permission: JTPermissions.JTPermission) : Function<JTPermissions.JTPermission, ObservableSource<*>> {

    /**
     * The request's own result is ignored. Downstream always sees the permission captured at
     * construction.
     */
    override fun apply(it: JTPermissions.JTPermission): ObservableSource<*> {
        return Observable.just(permission)
    }
}

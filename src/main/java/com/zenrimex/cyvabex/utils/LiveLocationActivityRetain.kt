package com.zenrimex.cyvabex.utils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

// Ignores the activity recognition result and re-emits the original permission
internal class LiveLocationActivityRetain(private val permission: JTPermissions.JTPermission) : Function<JTPermissions.JTPermission, ObservableSource<*>> {

    /**
     * The activity result is ignored. The permission captured at construction is emitted instead.
     */
    override fun apply(it: JTPermissions.JTPermission): ObservableSource<*> {
        return Observable.just(permission)
    }
}

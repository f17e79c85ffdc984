/*
 * Debug-logs the name of every permission passed to it, under the JTPermission tag, as an RxJava
 * consumer.
 */
package com.zenrimex.cyvabex.utils

import io.reactivex.functions.Consumer

internal object GrantLogSecond : Consumer<JTPermissions.JTPermission> {

    override fun accept(permission: JTPermissions.JTPermission) {
        LogUtils.d("JTPermission", "grant for ${permission.name}")
    }
}

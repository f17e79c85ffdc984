/*
 * RxJava consumer that writes a debug log line naming each permission it receives, under the
 * JTPermission tag.
 */
package com.zenrimex.cyvabex.utils

import io.reactivex.functions.Consumer

internal object GrantLogFirst : Consumer<JTPermissions.JTPermission> {

    override fun accept(permission: JTPermissions.JTPermission) {
        LogUtils.d("JTPermission", "grant for ${permission.name}")
    }
}

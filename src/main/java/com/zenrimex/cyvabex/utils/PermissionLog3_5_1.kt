/*
 * Writes a debug line under the JTPermission tag saying the permission was granted after visiting
 * settings.
 */
package com.zenrimex.cyvabex.utils

import com.zenrimex.cyvabex.utils.JTPermissions.JTPermission

object PermissionLog3_5_1 : (JTPermission) -> Unit {
    override fun invoke(permission: JTPermission) {
        LogUtils.d("JTPermission", "grant after go setting for ${permission.name}")
    }
}

/*
 * Writes a debug line under the JTPermission tag saying the permission stayed denied after
 * visiting settings.
 */
package com.zenrimex.cyvabex.utils

import com.zenrimex.cyvabex.utils.JTPermissions.JTPermission

object PermissionLog6_5_2 : (JTPermission) -> Unit {
    override fun invoke(permission: JTPermission) {
        LogUtils.d("JTPermission", "deny after go setting for ${permission.name}")
    }
}

/*
 * Writes a debug line under the JTPermission tag saying the permission was denied with never ask
 * again.
 */
package com.zenrimex.cyvabex.utils

import com.zenrimex.cyvabex.utils.JTPermissions.JTPermission

object PermissionLog6_4 : (JTPermission) -> Unit {
    override fun invoke(permission: JTPermission) {
        LogUtils.d("JTPermission", "deny for ${permission.name} with never ask again")
    }
}

/*
 * Writes a debug line under the JTPermission tag saying the named permission was denied.
 */
package com.zenrimex.cyvabex.utils

import com.zenrimex.cyvabex.utils.JTPermissions.JTPermission

object PermissionLog3_3 : (JTPermission) -> Unit {
    override fun invoke(permission: JTPermission) {
        LogUtils.d("JTPermission", "deny for ${permission.name}")
    }
}

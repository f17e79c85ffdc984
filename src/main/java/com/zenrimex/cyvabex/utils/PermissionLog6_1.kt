/*
 * Writes a debug line under the JTPermission tag saying the named permission was granted.
 */
package com.zenrimex.cyvabex.utils

import com.zenrimex.cyvabex.utils.JTPermissions.JTPermission

object PermissionLog6_1 : (JTPermission) -> Unit {
    override fun invoke(permission: JTPermission) {
        LogUtils.d("JTPermission", "grant for ${permission.name}")
    }
}

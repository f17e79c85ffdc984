/*
 * Writes a debug line under the JTPermission tag saying the permission stayed denied after the
 * never-ask dialog.
 */
package com.zenrimex.cyvabex.utils

import com.zenrimex.cyvabex.utils.JTPermissions.JTPermission

object PermissionLog3_5_3 : (JTPermission) -> Unit {
    override fun invoke(permission: JTPermission) {
        LogUtils.d("JTPermission", "deny after never ask for ${permission.name}")
    }
}

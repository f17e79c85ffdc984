/*
 * Logs each granted permission by its name under the JTPermission tag, as a callback.
 */
package com.zenrimex.cyvabex.utils

import com.zenrimex.cyvabex.utils.JTPermissions.JTPermission

/**
 * Debug log for a grant.
 */
object PermissionLog3_2 : (JTPermission) -> Unit {
    override fun invoke(permission: JTPermission) {
        LogUtils.d("JTPermission", "grant for ${permission.name}")
    }
}

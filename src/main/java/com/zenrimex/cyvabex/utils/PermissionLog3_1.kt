package com.zenrimex.cyvabex.utils

import com.zenrimex.cyvabex.utils.JTPermissions.JTPermission

/**
 * Debug log for a partial grant (only the photos the user selected).
 */
object PermissionLog3_1 : (JTPermission) -> Unit {
    override fun invoke(permission: JTPermission) {
        LogUtils.d("JTPermission", "partial grant for ${permission.name}")
    }
}

/*
 * A predicate that lets a permission result through only when its granted flag is true.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.utils.JTPermissions

object VipScanPermissionGranted : (JTPermissions.JTPermission) -> Boolean {
    override fun invoke(permission: JTPermissions.JTPermission) = permission.granted
}

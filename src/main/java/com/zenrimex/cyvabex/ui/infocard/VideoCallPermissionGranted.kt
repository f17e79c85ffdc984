/*
 * Reduces a JTPermissions.JTPermission to its granted flag, so true means the permission was
 * given.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.zenrimex.cyvabex.utils.JTPermissions

object VideoCallPermissionGranted : Function1<JTPermissions.JTPermission, Boolean> {
    override fun invoke(it: JTPermissions.JTPermission): Boolean {
        return it.granted
    }
}

/*
 * A permission callback for the live-location fragment that closes it through pop when the app
 * runs on the kids channel and the permission was not granted.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.JTPermissions

internal class KidsPermissionDeniedPop(
        private val fragment: JTLiveLocationSupportFragment
) : (JTPermissions.JTPermission) -> Unit {
    override fun invoke(permission: JTPermissions.JTPermission) {
        // 儿童版未授予定位权限时退出页面
        if (ChannelHelper.isKids() && !permission.granted) {
            fragment.pop()
        }
    }
}

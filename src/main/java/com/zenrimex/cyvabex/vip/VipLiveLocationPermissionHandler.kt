/*
 * Does not read the incoming result. Instead it asks ProHelper for live-location access with the
 * argument 2, and starts JTLiveLocationSupportFragment only when that call returns true.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment

class VipLiveLocationPermissionHandler(
    private val fragment: JTVipBenefitsSupportFragment,
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (ProHelper.getInstance().requestLiveLocationPermission(fragment, 2)) {
            fragment.start(JTLiveLocationSupportFragment())
        }
    }
}

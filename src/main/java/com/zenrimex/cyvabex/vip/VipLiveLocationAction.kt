/*
 * Runs the Rx live-location permission check and passes each emitted result to
 * VipLiveLocationPermissionHandler, which may then open the live-location screen.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment

class VipLiveLocationAction(
    private val fragment: JTVipBenefitsSupportFragment
) : () -> Unit {

    override fun invoke() {
        JTLiveLocationSupportFragment.getRxCheckGranted(fragment).doOnNext(
            VipLiveLocationPermissionHandler(fragment)
        ).subscribe()
    }
}

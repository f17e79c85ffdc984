/*
 * When invoked, it picks one of two Rx flows based on the channel. On the kids channel it requests
 * parental control and then a parent account. Otherwise it requests the QR-scan permission and
 * opens the scanner.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.helpers.ProHelper
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.JTPermissions

class VipBenefitPermissionAction(
    private val fragment: JTVipBenefitsSupportFragment,
) : () -> Unit {

    override fun invoke() {
        if (ChannelHelper.isKids()) {
            // This chain is bound to DESTROY_VIEW, so it is disposed together with the fragment's
            // view.
            ProHelper.getInstance().requestParentalControl(fragment)
                .flatMap(VipKidsParentAccountRequest(fragment))
                .compose(fragment.bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        } else {
            // Only granted results pass the filter, so the scanner opens only after the user
            // grants the permission.
            JTPermissions.requestForScanQRCode(fragment)
                .filter(VipScanPermissionGranted)
                .doOnNext(VipOpenScanQrHandler(fragment))
                .subscribe()
        }
    }
}

/*
 * A subscription hook that logs a purchase action to SignUpLoginTracker, but only while the
 * fragment's isKidsSignupBindParentPhone flag is set. The Disposable is not used.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.events.SignUpLoginTracker

import io.reactivex.disposables.Disposable

class VipPurchaseActionTracker(
    private val fragment: JTVipBenefitsSupportFragment
) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        if (fragment.isKidsSignupBindParentPhone) {
            SignUpLoginTracker.newSignUpPpVipAction("purchase")
        }
    }
}

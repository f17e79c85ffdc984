/*
 * Handles a purchase outcome in one of two ways. A failure, or a success that did not make the
 * account family VIP, logs a fail result and returns. Otherwise it logs ok, records RESULT_OK on
 * the fragment, and may move on to the next step.
 */
package com.zenrimex.cyvabex.vip

import android.app.Activity

import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager

class VipPurchaseResultHandler(
    private val fragment: JTVipBenefitsSupportFragment
) : (Boolean) -> Unit {

    override fun invoke(ok: Boolean) {
        // A true result alone is not treated as success. JTFamilyPremiumManager must also report
        // family VIP, otherwise this counts as a failure.
        if (!ok || !JTFamilyPremiumManager.isFamilyVip()) {
            if (fragment.isKidsSignupBindParentPhone) {
                SignUpLoginTracker.newSignUpPpVipResult(
                    "purchase",
                    "fail",
                )
            }
            return
        }
        if (fragment.isKidsSignupBindParentPhone) {
            SignUpLoginTracker.newSignUpPpVipResult(
                "purchase",
                "ok",
            )
        }
        fragment.updatePurchaseResult(Activity.RESULT_OK)
        // The argument defaults to true, so goNext runs unless the caller explicitly passed false.
        if (fragment.requireArguments().getBoolean("arg_auto_exit_after_purchased", true)) {
            fragment.goNext()
        }
    }
}

/*
 * An Rx flatMap step used after parental control in the kids flow. It ignores the incoming Boolean
 * and requests a parent account through the child fragment manager under the tag parentAccountAdd.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.vip.kids.KidsVipManager

import io.reactivex.ObservableSource

class VipKidsParentAccountRequest(
    private val fragment: JTVipBenefitsSupportFragment,
    ) : io.reactivex.functions.Function<Boolean, ObservableSource<*>> {

    /**
     * The third argument is the negation of KidsVipManager.isKidsVip, so it is true only while the
     * user is not kids VIP.
     */
    override fun apply(ok: Boolean): ObservableSource<*> = ProHelper.getInstance().requestParentAccount(
        fragment.childFragmentManager,
        "parentAccountAdd",
        !KidsVipManager.isKidsVip,
    )
}

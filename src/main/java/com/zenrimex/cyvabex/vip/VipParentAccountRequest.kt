/*
 * Ignores the incoming Boolean and asks ProHelper for a parent account under the tag
 * parentAccountAdd with the flag true. It passes the premium-family join title and the QR guide
 * subtitle string resources.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.helpers.ProHelper
import com.cyvabex.R

import io.reactivex.ObservableSource

class VipParentAccountRequest(
    private val fragment: JTVipBenefitsSupportFragment
) : (Boolean) -> ObservableSource<*> {

    override fun invoke(ok: Boolean): ObservableSource<*> = ProHelper.getInstance().requestParentAccount(
        fragment.childFragmentManager,
        "parentAccountAdd",
        true,
        null,
        R.string.Join_premium_family,
        R.string.Parent_account_qr_code_guide_subtitle_premium_family,
    )
}

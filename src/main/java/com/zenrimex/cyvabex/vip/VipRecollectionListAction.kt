/*
 * A no-argument action that opens the RecollectionListActivity user list using the fragment's
 * context.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.RecollectionListActivity

class VipRecollectionListAction(
    private val fragment: JTVipBenefitsSupportFragment,
) : () -> Unit {

    override fun invoke() = RecollectionListActivity.openUserList(fragment.context)
}

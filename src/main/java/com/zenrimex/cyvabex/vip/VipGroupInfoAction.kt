/*
 * A no-argument action that opens GroupInfoActivity for the given person from the benefits
 * fragment.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity

class VipGroupInfoAction(
    private val fragment: JTVipBenefitsSupportFragment,
    private val person: Person,
) : () -> Unit {

    override fun invoke() = GroupInfoActivity.launch(fragment, person)
}

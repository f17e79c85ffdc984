/*
 * Ignores the Boolean it receives and creates a new group of type "family" through
 * MtcGroupManager, named from the family_group_name string resource.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.cyvabex.R

import io.reactivex.ObservableSource

class VipCreateFamilyRequest(
    private val fragment: JTVipBenefitsSupportFragment
) : (Boolean) -> ObservableSource<*> {

    override fun invoke(ok: Boolean): ObservableSource<*> = MtcGroupManager.createNewGroup(
        fragment.requireContext(), fragment.getString(R.string.family_group_name), "family", null
    )
}

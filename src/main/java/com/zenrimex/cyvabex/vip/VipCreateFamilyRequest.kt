package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.utils.RxGroupManagerUtils

import io.reactivex.ObservableSource

class VipCreateFamilyRequest(
    private val fragment: JTVipBenefitsSupportFragment
) : (Boolean) -> ObservableSource<*> {

    /**
     * The flag is ignored, so every emission starts creating a new family.
     */
    override fun invoke(ok: Boolean): ObservableSource<*> = RxGroupManagerUtils.createNewFamily(
        fragment.requireContext(),
    )
}

/*
 * Handles taps on an adapter whose items are JTVipBenefitBannerInfo. When the tapped banner has a
 * non-empty image URL, it opens a guide fragment inside the owning benefits fragment.
 */
package com.zenrimex.cyvabex.vip

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.base.JTSupportFragment

class VipBenefitItemClickListener(
    private val fragment: JTVipBenefitsSupportFragment
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as JTVipBenefitBannerInfo
        val imgUrl = item.imgUrl
        if (!imgUrl.isNullOrEmpty()) {
            val fragmentClass =
                "com.zenrimex.cyvabex.guide.JTFamilyJushoppingGuideSupportFragment"
            // The fragment is built by reflection from its class name, so that class needs a
            // public no-argument constructor. Class.forName throws if the class cannot be found.
            val detailFragment = (Class.forName(fragmentClass).newInstance() as JTSupportFragment)
            fragment.start(detailFragment)
        }
    }
}

/*
 * Binds benefit banner items into the pages of a looping ViewPager2 adapter. Each item is drawn
 * either from local resources or from remote data, depending on whether it has an image URL.
 */
package com.zenrimex.cyvabex.vip

import android.graphics.Color
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.zenrimex.cyvabex.view.loopviewpager2.LoopViewPager2Adapter
import jh.BenefitBannerItem
import com.cyvabex.R
import q1.ImageViewBitmapTarget
import zd.GlideApp

/**
 * @param dataList 数据源
 */
class JTVipBenefitBannerViewPagerAdapter (dataList: List<BenefitBannerItem>) : LoopViewPager2Adapter<BenefitBannerItem, BaseViewHolder>(R.layout.jt_vip_benefit_banner_item_view, dataList) {

    override fun convert(helper: BaseViewHolder, item: BenefitBannerItem) {
        // With no image URL, the card color, both texts and the image all come from resource ids.
        if (item.imageUrl.isNullOrEmpty()) {
            helper.getView<MaterialCardView>(R.id.cv_banner_background).setCardBackgroundColor(ContextCompat.getColor(mContext, item.colorResId))
            helper.setText(R.id.tv_item_title, item.title)
                .setText(R.id.tv_item_subtitle, item.subtitle)
                .setImageResource(R.id.iv_item_image, item.imageResId)
        } else {
            // With an image URL, the color is parsed from colorHex, and Color.parseColor throws
            // IllegalArgumentException for a malformed value. The remote texts are shown, and
            // Glide loads the image center-cropped into the item's ImageView.
            helper.getView<MaterialCardView>(R.id.cv_banner_background).setCardBackgroundColor(Color.parseColor(item.colorHex))
            helper.setText(R.id.tv_item_title, item.remoteTitle)
                .setText(R.id.tv_item_subtitle, item.remoteSubtitle)
            GlideApp.with(mContext).load(item.imageUrl).centerCrop().into(ImageViewBitmapTarget(helper.getView<ImageView>(R.id.iv_item_image)))
        }

    }

}

package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.cyvabex.kids.android.R

/**
 * A page of the benefits page's looping banner (BannerItemAdapter): its layout type (1 a single
 * title, 2 a title with a description, 3 the combined picture), a title whose highlightTextRes part
 * is drawn in highlightColor, a description and a picture; each part is optional.
 */
class BannerItem(
    private val type: Int,
    @JvmField val titleRes: Int? = null,
    @JvmField val highlightTextRes: Int? = null,
    @JvmField val highlightColor: Int? = null,
    @JvmField val descriptionRes: Int? = null,
    @JvmField val imageUrl: String? = null,
) : MultiItemEntity {

    override fun getItemType(): Int = type

    companion object {
        /** The Platinum Family plan's colour (vip_benefit_tab_item_title_color_platinum_family). */
        private const val PLATINUM_COLOR = 0xFF763FCF.toInt()

        /** The Platinum Family plan's banner: what it adds to Premium Family (BenefitFactory's items 31-36). */
        @JvmField
        val platinumFamilyBanners: List<BannerItem> = listOf(
            BannerItem(1, R.string.vip_benefit_device_replacement_title, R.string.vip_benefit_device_replacement_title, PLATINUM_COLOR),
            BannerItem(2, R.string.vip_benefit_priority_support_title, null, null, R.string.vip_benefit_priority_support_dialog_description),
            BannerItem(3, R.string.Parental_control, null, null, R.string.vip_benefit_usage_time_dialog_description,
                "https://cdn-b.example/media/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_manage_usage_time.png"),
        )
    }
}

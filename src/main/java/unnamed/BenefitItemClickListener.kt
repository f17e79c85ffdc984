package unnamed

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A tap on a banner page of the benefits page (VipBenefitsFragment2): a benefit's page opens that
 * benefit's detail dialog; bannerKey is the banner's group (null for the Platinum Family banner,
 * whose pages carry no dialog).
 */
class BenefitItemClickListener(
    private val fragment: VipBenefitsFragment2,
    private val bannerKey: String? = null,
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (item is VipBenefitBannerInfo) {
            item.dialogInfo?.let { fragment.showBenefitDetail(it) }
        }
    }
}

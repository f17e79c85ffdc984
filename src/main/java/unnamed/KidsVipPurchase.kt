/*
 * Supplies the kids edition's Kids Premium product to the purchase screen. It holds fixed product
 * and tracking names, the kids premium art and colours, and fixed subscription prices. expireTime
 * feeds getTitleString, so the expiry title appears only while the logged-in profile reports an
 * active kids membership.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.View
import com.cyvabex.R
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.vip.JTVipPurchaseSupportFragment.JTBaseVipPurchase
import java.text.DateFormat
import java.util.Date

/**
 * The kids edition's Kids Premium purchase (KidsProHelper.getKidsPremiumPurchase, shown by
 * JTVipPurchaseSupportFragment): the "kidsPremium" product, drawn with the kids premium art, as
 * JTPremiumPurchase is for the standard edition (its prices too).
 */
class KidsVipPurchase(private val kind: Int) : JTBaseVipPurchase(), KidsPremiumPurchase {
    override val purchaseType: String get() = "kidsPremium"
    override val trackName: String get() = "kidsPremium"
    override val purchaseNameResId: Int get() = R.string.Kids_Premium
    override fun getPurchaseNameTextColor(context: Context): Int {
        return context.getAttrColor(android.R.attr.textColorPrimary)
    }

    override val purchaseIconResId: Int get() = R.drawable.ic_kids_premium_24
    override val purchaseIconSize: Float get() = 40f
    override val backgroundResID: Int get() = R.drawable.bg_vip_purchase_kids_premium
    override fun getTitleString(context: Context): String? {
        // takeIf drops a zero or negative expiry, so the title is null instead of the epoch's
        // date. A positive millisecond time is formatted in the device's default date style inside
        // the expire_date string.
        return expireTime.takeIf { it > 0 }?.let {
            context.getString(R.string.expire_date, DateFormat.getDateInstance().format(Date(it)))
        }
    }

    /** The Kids Premium's end, while it is active for the logged-in kid; else 0 (no title). */
    override val expireTime: Long
        get() = if (MMKVUtils.getLoggedUser().isNotEmpty() && JTProfileManager.getInstance().isKidsVipActive)
            /**
             * The stored-user check runs first, so with no logged-in user the profile is never
             * asked about the membership. Either check failing gives 0, which getTitleString turns
             * into no title.
             */
            JTProfileManager.getInstance().kidsVipDue
        else 0
    override val savePercentBackgroundResId: Int get() = R.drawable.bg_save_percent
    override val selectorResId: Int get() = R.drawable.ic_selector_kids_premium_40
    override val productBackgroundResId: Int get() = R.drawable.bg_kids_premium_subs_selector
    override val subscribeBackgroundResId: Int get() = R.drawable.bg_btn_premium
    override val subscribeTextColor: Int get() = Color.WHITE

    override fun drawSubscribeBackground(view: View) {
    }

    override val priceSubsMonth: String get() = "$9.99"
    /**
     * Amounts are in millionths of the shown price: 9.99 × 1,000,000 gives 9990000, and 54.99 ×
     * 1,000,000 gives 54990000.
     */
    override val priceSubsMonthAmount: Long get() = 9990000L
    override val priceSubsYear: String get() = "$54.99"
    override val priceSubsYearAmount: Long get() = 54990000L
    /**
     * The in-app prices are empty and their amounts 0, so only the monthly and yearly
     * subscriptions carry a price.
     */
    override val priceInappMonth: String get() = ""
    override val priceInappYear: String get() = ""
    override val priceInappMonthAmount: Long get() = 0L
    override val priceInappYearAmount: Long get() = 0L
}

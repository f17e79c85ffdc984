package purchase

import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.vip.manager.JTIAPProductInfoManager
import org.cyvabex.inapppurchase.IAPPurchaseInfo

/** What the vip order code needs to know about a store purchase. */
object PurchaseUtil {

    private val productInfoManager by lazy { JTIAPProductInfoManager() }

    /** The vip plan type of the purchased product (its entry in the product list), "" when unknown. */
    @JvmStatic
    fun getVipType(info: IAPPurchaseInfo): String =
        productInfoManager.productInfoList.firstOrNull { it.productId == info.productId }?.type ?: ""

    /** The account a purchase is made for: the logged-in user's uuid, else "" (saved as pending). */
    @JvmStatic
    fun currentAccountId(): String =
        if (MMKVUtils.getLoggedUser().isNotEmpty()) JTProfileManager.getInstance().uuid ?: "" else ""
}

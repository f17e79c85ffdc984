package unnamed

import android.app.Activity
import com.zenrimex.cyvabex.vip.model.JTVipOrder
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace
import com.zenrimex.cyvabex.vip.util.JTVipPreSignupUtil
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPPurchaseInfo
import org.cyvabex.inapppurchase.IAPPurchaseState
import org.cyvabex.inapppurchase.IAPResult
import org.cyvabex.inapppurchase.IAPResultCode
import purchase.PurchaseUtil

/**
 * The main screen's subscription query: each purchased subscription of the logged-in account that
 * the store has not acknowledged yet becomes a pending order, as the sign-up query does.
 */
class SubsPurchaseCallback(
    private val kind: Int,
    private val accountId: String,
    private val activity: Activity,
    private val manager: IAPManager,
) : (IAPResult, Map<String, IAPPurchaseInfo>?) -> Unit {

    override fun invoke(result: IAPResult, purchases: Map<String, IAPPurchaseInfo>?) {
        if (result.resultCode != IAPResultCode.Ok || activity.isFinishing) {
            return
        }
        purchases?.values
            ?.filter { it.accountId == accountId && !it.acknowledged && it.purchaseState == IAPPurchaseState.Purchased }
            ?.forEach {
                JTVipPreSignupUtil.addOrder(JTVipOrder(it, JTVipPurchaseTrace("main", PurchaseUtil.getVipType(it)), "main"))
            }
    }
}

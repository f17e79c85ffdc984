package verify

import billing.PayChannel
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.PurchaseBody
import com.zenrimex.cyvabex.http.model.PurchaseResponse
import com.zenrimex.cyvabex.vip.model.JTVipOrder
import io.reactivex.Observable
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPPlatform

/** The server's check of a held membership order (the purchase report ApiClientHelper.purchase makes). */
object PurchaseVerifier {

    /**
     * iapManager names the store the order was bought in; none means a Stripe order. The held order
     * keeps no price, so none is reported.
     */
    @JvmStatic
    fun verify(order: JTVipOrder, iapManager: IAPManager?): Observable<PurchaseResponse> {
        val platform = when (iapManager?.platform()) {
            IAPPlatform.GooglePlay -> "googleplay"
            IAPPlatform.Amazon -> PayChannel.Amazon.value
            null -> PayChannel.Stripe.value
        }
        val info = order.purchaseInfo
        return ApiClientHelper.INSTANCE.purchase(
            PurchaseBody(
                platform, info.productId, info.orderId, info.purchaseToken,
                order.trace.vipType ?: "", null, order.from, 0, ""
            )
        )
    }
}

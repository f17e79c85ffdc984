package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrimex.cyvabex.purchase.PurchaseDetails
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor
import com.zenrimex.cyvabex.vip.RxH5VipPay
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanProductInfo
import io.reactivex.disposables.CompositeDisposable

/**
 * The discount plan page's model (plan A and plan B screens): the campaign the system message
 * brought (page title, picture, colours, its end, the two offered products) and each plan's
 * button state once the store priced its product. Buying goes through the app's purchase flow
 * (RxH5VipPay over the store's billing; the billing stand-in answers unpaid).
 */
class VipDiscountPlanViewModel(val planInfo: JTVipDiscountPlanInfo?) : ViewModel() {

    /** A plan's button: the campaign's text for it, with the store price once known. */
    data class PlanState(val buttonText: String?, val price: String?)

    val title: String? get() = planInfo?.title
    val isBackEnabled: Boolean get() = planInfo?.backEnabled ?: true
    val imageUrl: String? get() = planInfo?.imageUrl
    val titleColors: List<String>? get() = planInfo?.titleColors
    val linkColors: List<String>? get() = planInfo?.linkColors
    val skuType: String? get() = planInfo?.skuType

    /** The first offered product is plan A (the yearly box), the second plan B (the monthly box). */
    val planAProduct: JTVipDiscountPlanProductInfo? get() = planInfo?.products?.getOrNull(0)
    val planBProduct: JTVipDiscountPlanProductInfo? get() = planInfo?.products?.getOrNull(1)

    /** When the offer ends, in ms (the campaign gives seconds); null when it has no end. */
    val expireTime: LiveData<Long?> = MutableLiveData(planInfo?.endTime?.let { it * 1000L })

    private val planAStateData = MutableLiveData(stateOf(planAProduct, null))
    private val planBStateData = MutableLiveData(stateOf(planBProduct, null))
    val planAState: LiveData<PlanState> get() = planAStateData
    val planBState: LiveData<PlanState> get() = planBStateData

    private val disposables = CompositeDisposable()

    private fun stateOf(product: JTVipDiscountPlanProductInfo?, price: String?): PlanState {
        val text = product?.buttonText
        // A campaign text with a placeholder shows the price in it.
        val buttonText = if (text != null && price != null && text.contains("%s")) text.replace("%s", price) else text ?: price
        return PlanState(buttonText, price ?: product?.productInfo?.price)
    }

    /** The store's answer to the price query, keyed by product id. */
    fun updateProducts(productsMap: Map<String, *>) {
        fun priceOf(product: JTVipDiscountPlanProductInfo?): String? {
            val details = product?.productInfo?.productId?.let { productsMap[it] } ?: return null
            return if (details is PurchaseDetails) details.price else details.toString()
        }
        priceOf(planAProduct)?.let { planAStateData.value = stateOf(planAProduct, it) }
        priceOf(planBProduct)?.let { planBStateData.value = stateOf(planBProduct, it) }
    }

    /** Buys the featured plan (plan A, else plan B). */
    fun purchase(activity: FragmentActivity) {
        val product = (planAProduct ?: planBProduct)?.productInfo ?: return
        val manager = PurchaseManagerExecutor()
        disposables.add(
            RxH5VipPay.launchHttpPurchase(
                activity, manager, manager.defaultPlatform,
                if (product.isSubscription) "sub" else "inapp",
                product.productId, "discountPlan_" + (planInfo?.scene ?: ""), planInfo?.activityId ?: ""
            ).subscribe({}, {})
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}

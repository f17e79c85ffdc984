package io

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.purchase.PurchaseDetails
import com.zenrimex.cyvabex.purchase.PurchaseInfo
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/** A store purchase (the purchase package's PurchaseInfo). */
typealias IapPurchase = PurchaseInfo

/** A product's details as the store gives them (the purchase package's PurchaseDetails). */
typealias IapProductDetails = PurchaseDetails

enum class IapProductType { Subs, InApp }

/**
 * The store's client for a purchase page: the purchase managers' [platform] (set up on first use), through
 * [manager].
 */
class IapClient(val manager: PurchaseManagerExecutor, val platform: String) {

    /** The store's details of [productIds], handed to [callback] while [owner] lives; null when the store can't give them. */
    fun queryProductDetails(
        type: IapProductType,
        productIds: List<String>,
        owner: LifecycleOwner,
        callback: (Map<String, IapProductDetails>?) -> Unit
    ) {
        setup().flatMap { manager.queryProductDetail(JTApp.sContext, type == IapProductType.Subs, productIds, platform) }
            .map<Map<String, IapProductDetails>?> { it }
            .onErrorReturn { emptyMap() }
            .observeOn(AndroidSchedulers.mainThread())
            .filter { owner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) }
            .subscribe { callback(it.ifEmpty { null }) }
    }

    /** Buys [purchase] (its sku and kind) with the store; the purchase made, or the store's error. */
    fun purchase(activity: android.app.Activity, purchase: IapPurchase): Observable<IapPurchase> =
        setup().flatMap { manager.purchase(activity, purchase, platform) }

    private fun setup(): Observable<*> = manager.setup(JTApp.sContext, platform).take(1)
}

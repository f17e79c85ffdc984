package org.cyvabex.inapppurchase

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * The app's purchase layer over one store. The purchases a query finds are keyed by product id.
 */
abstract class IAPManager {

    abstract fun platform(): IAPPlatform

    /**
     * The prices of productIds (all of productType); products the store does not know are left
     * out of the map.
     */
    abstract fun queryProduct(
        productType: IAPProductType,
        productIds: List<String>,
        callback: (IAPResult, Map<String, IAPProductInfo>?) -> Unit,
    )

    /**
     * The same query, answered only while owner is not destroyed.
     */
    fun queryProduct(
        productType: IAPProductType,
        productIds: List<String>,
        owner: LifecycleOwner,
        callback: (IAPResult, Map<String, IAPProductInfo>?) -> Unit,
    ) {
        queryProduct(productType, productIds) { result, products ->
            if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                callback(result, products)
            }
        }
    }

    /**
     * The store's id of its signed-in user: only the Amazon store has one; the others answer
     * Error with none.
     */
    open fun getAmazonUserId(callback: (IAPResultCode, String?) -> Unit) {
        callback(IAPResultCode.Error, null)
    }

    abstract fun queryPurchase(
        productType: IAPProductType,
        callback: (IAPResult, Map<String, IAPPurchaseInfo>?) -> Unit,
    )

    /**
     * The same query, answered only while owner is not destroyed.
     */
    fun queryPurchase(
        productType: IAPProductType,
        owner: LifecycleOwner,
        callback: (IAPResult, Map<String, IAPPurchaseInfo>?) -> Unit,
    ) {
        queryPurchase(productType) { result, purchases ->
            if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                callback(result, purchases)
            }
        }
    }
}

package org.cyvabex.inapppurchase

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * The app's purchase layer over one store. The purchases a query finds are keyed by product id.
 */
abstract class IAPManager {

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

package com.zenrimex.cyvabex.purchase

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import io.IapProductDetails

/**
 * A page that buys through [PurchaseHelper]: the activity the store's flow starts from, the lifecycle its answers
 * are bound to, and what the page shows when a purchase or a restore starts and when the store's product details
 * arrive.
 */
interface PurchaseHost {
    fun getPurchaseActivity(): FragmentActivity

    fun getPurchaseLifecycleOwner(): LifecycleOwner

    fun getPurchaseFragment(): Fragment

    fun onPurchaseStart()

    fun onRestoreStart()

    fun onProductDetailsLoaded(map: Map<String, IapProductDetails>)
}

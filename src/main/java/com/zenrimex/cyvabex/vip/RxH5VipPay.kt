package com.zenrimex.cyvabex.vip

import android.app.Activity
import com.zenrimex.cyvabex.purchase.HttpPurchaseBody
import com.zenrimex.cyvabex.purchase.PurchaseInfo
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor
import com.zenrimex.cyvabex.purchase.purchase
import io.reactivex.Observable

/**
 * Purchases started from a web page (or a page that lists the store's products): the product is
 * bought through the platform's store, then reported to the app server, which grants the
 * membership. Emits the store's purchase once the server has taken it.
 */
object RxH5VipPay {

    /** A product of the given kind ("sub" a subscription, anything else a one-time product). */
    @JvmStatic
    fun launchHttpPurchase(
        activity: Activity,
        manager: PurchaseManagerExecutor,
        platform: String,
        purchaseType: String,
        productId: String?,
        from: String?,
        channel: String?,
    ): Observable<PurchaseInfo> = buyAndReport(activity, manager, platform, productId, purchaseType == "sub", from, channel)

    /** A product of the VIP type vipType (its id already picked for subscription or not, discounted or not). */
    @JvmStatic
    fun launchHttpPurchase(
        activity: Activity,
        manager: PurchaseManagerExecutor,
        vipType: String,
        productId: String?,
        platform: String,
        isSubscription: Boolean,
        isDiscount: Boolean,
        from: String?,
        channel: String?,
    ): Observable<PurchaseInfo> = buyAndReport(activity, manager, platform, productId, isSubscription, from, channel)

    @JvmStatic
    fun launchFamily(
        activity: Activity, manager: PurchaseManagerExecutor, productId: String?, platform: String,
        isSubscription: Boolean, isDiscount: Boolean, from: String?,
    ): Observable<PurchaseInfo> =
        launchHttpPurchase(activity, manager, "family", productId, platform, isSubscription, isDiscount, from, null)

    @JvmStatic
    fun launchPremium(
        activity: Activity, manager: PurchaseManagerExecutor, productId: String?, platform: String,
        isSubscription: Boolean, isDiscount: Boolean, from: String?, channel: String?,
    ): Observable<PurchaseInfo> =
        launchHttpPurchase(activity, manager, "premium", productId, platform, isSubscription, isDiscount, from, channel)

    @JvmStatic
    fun launchKids(
        activity: Activity, manager: PurchaseManagerExecutor, productId: String?, platform: String,
        isSubscription: Boolean, isDiscount: Boolean, from: String?, channel: String?,
    ): Observable<PurchaseInfo> =
        launchHttpPurchase(activity, manager, "kidsPremium", productId, platform, isSubscription, isDiscount, from, channel)

    private fun buyAndReport(
        activity: Activity,
        manager: PurchaseManagerExecutor,
        platform: String,
        productId: String?,
        isSubscription: Boolean,
        from: String?,
        channel: String?,
    ): Observable<PurchaseInfo> {
        val request = PurchaseInfo().setSku(productId)
        request.isSubscription = isSubscription
        val bought: Observable<*> = manager.purchase(activity, request, platform)
        return bought.map { it as PurchaseInfo }.flatMap { purchased ->
            purchase(manager, platform, HttpPurchaseBody(purchased, channel, "purchase", from)).map { purchased }
        }
    }
}

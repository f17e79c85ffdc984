package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.events.firebase.JTFirebasePurchaseParams
import unnamed.VipPurchaseFragment

/**
 * The parameters of the last purchase made in this run (currency, value, items), as the purchase
 * page keeps them (VipPurchaseFragment.firebasePurchaseParams), until a report that carries them
 * (the parent account's "ok" status) has sent them once.
 */
object VipHelper {

    @JvmStatic
    fun lastPurchaseParams(): JTFirebasePurchaseParams? = VipPurchaseFragment.firebasePurchaseParams

    @JvmStatic
    fun setLastPurchaseParams(params: JTFirebasePurchaseParams?) {
        VipPurchaseFragment.firebasePurchaseParams = params
    }
}

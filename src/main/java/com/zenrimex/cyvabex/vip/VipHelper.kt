package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.events.firebase.JTFirebasePurchaseParams

/**
 * The parameters of the last purchase made in this run (currency, value, items), kept until a
 * report that carries them (the parent account's "ok" status) has sent them once.
 */
object VipHelper {

    private var lastParams: JTFirebasePurchaseParams? = null

    @JvmStatic
    fun lastPurchaseParams(): JTFirebasePurchaseParams? = lastParams

    @JvmStatic
    fun setLastPurchaseParams(params: JTFirebasePurchaseParams?) {
        lastParams = params
    }
}

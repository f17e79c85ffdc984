package com.zenrimex.cyvabex.purchase

import com.zenrimex.cyvabex.vip.manager.JTIAPProductInfoManager
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo

/**
 * The product entries the remote config gives ("inappPurchaseList"): each one's type, months,
 * subscription flag, sku, price and trial days override the built-in products of that type and
 * duration on the purchase page. Empty when the config has none.
 */
object JTProductInfoHelper {

    val remoteProductInfoList: List<JTIAPProductInfo>
        get() = JTIAPProductInfoManager().loadRemoteIapInfoList()
}

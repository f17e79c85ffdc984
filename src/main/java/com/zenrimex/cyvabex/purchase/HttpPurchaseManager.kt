package com.zenrimex.cyvabex.purchase

import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.GetVipInfosResponse
import com.zenrimex.cyvabex.http.model.PurchaseBody
import com.zenrimex.cyvabex.http.model.PurchaseResponse
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.vip.VipManager
import io.reactivex.Observable

/**
 * Reports a store purchase to the app server for verification; once the server has taken it, the
 * membership it answers is kept (as the memberships' sync keeps each) and the purchase is
 * acknowledged with the store of [platform].
 */
fun purchase(manager: PurchaseManagerExecutor, platform: String, body: HttpPurchaseBody): Observable<PurchaseResponse> =
    ApiClientHelper.INSTANCE.purchase(
        PurchaseBody(
            platform, body.purchaseInfo.sku, body.purchaseInfo.orderId, body.purchaseInfo.purchaseToken,
            body.type, body.trackName, body.from, body.amountMicros, body.currencyCode
        )
    ).flatMap { response ->
        response.data?.takeIf { response.result == 1 }?.let { VipManager.saveVipInfo(GetVipInfosResponse.VipInfoBean(it.vipType, it.expireTime, it.isVip)) }
        val acknowledged: Observable<*> = manager.acknowledgePurchase(body.purchaseInfo, platform)
        acknowledged.map { response }.onErrorReturnItem(response)
    }

/** Keeps the parent's out-call membership that the server reported, as the other memberships do. */
fun saveParentOutCallVipInfo(due: Long, isVip: Boolean) {
    val profile = JTProfileManager.getInstance()
    if (due == profile.getParentOutCallDue() && isVip == profile.isParentOutCallActive()) {
        return
    }
    profile.setParentOutCallActive(isVip)
    profile.setParentOutCallDue(due)
}

package com.zenrimex.cyvabex.http.model

/**
 * The membership a verified purchase gave: its VIP type, how it was bought and until when.
 */
class PurchaseResponse : BaseResponse<PurchaseResponse.VipData>() {
    class VipData(val vipType: String, val purchaseType: String?, val expireTime: Long, val isVip: Boolean)
}

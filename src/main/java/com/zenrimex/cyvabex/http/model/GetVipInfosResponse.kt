package com.zenrimex.cyvabex.http.model

/**
 * The account's memberships, one entry a VIP type (plus, premium, family, edu, ...).
 */
class GetVipInfosResponse : BaseResponse<GetVipInfosResponse.DataBean>() {
    class DataBean(val vipInfos: List<VipInfoBean> = listOf())

    /**
     * expireTime is in milliseconds; isVip tells whether the membership is active now.
     */
    class VipInfoBean(val vipType: String, val expireTime: Long, val isVip: Boolean)
}

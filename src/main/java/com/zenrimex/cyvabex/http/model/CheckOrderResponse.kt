package com.zenrimex.cyvabex.http.model

import com.zenrimex.cyvabex.vip.model.JTVipOrderHistoryInfo

/** The account's orders on one pay channel that the server holds (not yet confirmed to the app). */
class CheckOrderResponse : BaseResponse<List<JTVipOrderHistoryInfo>>()

package com.zenrimex.cyvabex.moment.bean

import androidx.annotation.Keep

import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.http.model.moment.MomentPersonBean

import unnamed.ge9

@Keep
data class MomentInfoKeyInfo(
    @field:ge9("notifyType") val infoType: String,

    // 朋友圈用户信息
    val fromUser: MomentPersonBean,
    // 朋友圈bean
    val moment: MomentBean,
    // 内容
    val content: String?,
    // 关联的im消息
    @field:ge9("MtcImImdnIdKey") val imdnId: String
)

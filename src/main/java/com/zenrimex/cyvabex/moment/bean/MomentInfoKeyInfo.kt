/*
 * Gson-mapped moment notification: sender, moment, optional text, linked IM message id.
 */
package com.zenrimex.cyvabex.moment.bean

import androidx.annotation.Keep

import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.http.model.moment.MomentPersonBean

import com.google.gson.annotations.SerializedName

/**
 * Gson fills infoType from the notifyType key and imdnId from MtcImImdnIdKey.
 */
@Keep
data class MomentInfoKeyInfo(
    @field:SerializedName("notifyType") val infoType: String,

    // 朋友圈用户信息
    val fromUser: MomentPersonBean,
    // 朋友圈bean
    val moment: MomentBean,
    // 内容
    val content: String?,
    // 关联的im消息
    @field:SerializedName("MtcImImdnIdKey") val imdnId: String
)

/*
 * Holds a push's type plus keys for its info type and info.
 */
package com.zenrimex.cyvabex.moment.bean

import androidx.annotation.Keep

@Keep
data class MomentPushInfo(
    // 推送的信息类型
    val pushType: String,
    // 信息类型的key
    val infoTypeKey: String,
    // 信息的key
    val infoKey: String
)

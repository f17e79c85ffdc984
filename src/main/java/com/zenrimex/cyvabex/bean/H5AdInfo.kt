/*
 * Holds one ad event's action, load id and ad type.
 */
package com.zenrimex.cyvabex.bean

import androidx.annotation.Keep

@Keep
data class H5AdInfo(
    val action: String,
    val adLoadId: String,
    val adType: String
)

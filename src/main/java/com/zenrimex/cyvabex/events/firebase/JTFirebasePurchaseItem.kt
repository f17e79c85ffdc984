/*
 * One purchased item id for a Firebase purchase event; @Keep guards it against shrinking.
 */
package com.zenrimex.cyvabex.events.firebase

import androidx.annotation.Keep

@Keep
data class JTFirebasePurchaseItem(
        val itemId: String
) {
    override fun toString(): String {
        return "JTFirebasePurchaseItem(itemId='$itemId')"
    }
}
